{"faq": [{"q": "How do I create a profile?", "a": "Open Settings, then Account and profiles, and tap Add profile.", "sortOrder": 1},
         {"q": "I forgot my PIN", "a": "Reset it from the parental control settings.", "sortOrder": 2}]}
