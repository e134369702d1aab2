// Stand-in for the voice toolkit's dictation token: one recognized word with its timing, confidence and no-space
// directives.
package com.ixnotec.dragon.toolkit.recognition.dictation;

import java.util.Hashtable;

public interface Token extends EditorItem {
    String getWrittenForm();

    Hashtable<String, String> getSpokenForms();

    long getStartTime();

    long getEndTime();

    double getConfidenceScore();

    boolean hasNoSpaceBeforeDirective();

    boolean hasNoSpaceAfterDirective();
}
