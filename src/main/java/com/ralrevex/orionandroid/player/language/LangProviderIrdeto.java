/*
 * Supplies the abstract language provider with PlayerLanguageIrdeto entries: two fixed entries
 * built at construction, and factory overrides that build a preselected item with index -2 and
 * per-track items that carry their given index.
 */
package com.ralrevex.orionandroid.player.language;

import android.app.Activity;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage;
import com.ralrevex.orionandroid.player.model.PlayerLanguageIrdeto;

public class LangProviderIrdeto extends AbstractLanguageProvider {

    public LangProviderIrdeto(Activity activity) {
        // The activity is read only here, to fetch the localized no-subtitles label; this class
        // keeps no reference to it.
        super(new PlayerLanguageIrdeto(-1, activity.getString(R.string.NO_SUBTITLES_MENU), "None"),
                new PlayerLanguageIrdeto(0, "None", null));
    }

    @Override
    protected IPlayerLanguage createPreselectedItem(String displayName, String languageCode) {
        // Preselected items always get index -2, whatever the track list holds.
        return new PlayerLanguageIrdeto(-2, languageCode, displayName);
    }

    @Override
    protected IPlayerLanguage createLanguage(int index, String languageCode, String languageName) {
        return new PlayerLanguageIrdeto(index, languageName, languageCode);
    }

}
