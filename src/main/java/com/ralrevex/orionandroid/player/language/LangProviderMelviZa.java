/*
 * Feeds the abstract language provider for the MelviZa player. The constructor passes two fixed
 * entries, both at index -1: the first uses the localized no-subtitles string as both code and
 * name, and the second has null code and name.
 */
package com.ralrevex.orionandroid.player.language;

import android.app.Activity;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage;
import com.ralrevex.orionandroid.player.model.PlayerLanguageMelviZa;
import com.ralrevex.orionandroid.player.model.PlayerLanguageIrdeto;

/**
 * Language provider whose built-in "no subtitles" entries are PlayerLanguageMelviZa items, while
 * tracks built through the overrides below are PlayerLanguageIrdeto items.
 */
public class LangProviderMelviZa extends AbstractLanguageProvider {
    
    public LangProviderMelviZa(Activity activity) {
        // The activity is used only to look up the label, and is not stored.
        super(new PlayerLanguageMelviZa(-1, activity.getString(R.string.NO_SUBTITLES_MENU), activity.getString(R.string.NO_SUBTITLES_MENU)),
                new PlayerLanguageMelviZa(-1, null, null));
    }
    
    @Override
    protected IPlayerLanguage createPreselectedItem(String displayName, String languageCode) {
        // Index -2 keeps preselected items apart from the -1 of the fixed entries and from the
        // zero-or-greater indexes passed to createLanguage.
        return new PlayerLanguageIrdeto(-2, displayName, languageCode);
    }
    
    @Override
    protected IPlayerLanguage createLanguage(int index, String languageCode, String languageName) {
        // The index passed in is stored unchanged, so each entry keeps the index it was built
        // with.
        return new PlayerLanguageIrdeto(index, languageCode, languageName);
    }
    
}
