/*
 * Plugs Chromecast-specific language items into AbstractLanguageProvider by giving it two "None"
 * placeholder items and factory methods that build ChromecastLangItem instances for regular and
 * preselected languages.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.ui.player.languageoptions.IPlayerLanguage;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.player.exoplayer.ExoLangItem;
import com.ralrevex.orionandroid.player.language.AbstractLanguageProvider;

public class ChromecastLangProvider extends AbstractLanguageProvider {

    public ChromecastLangProvider() {
        // The first placeholder is a ChromecastLangItem with index -1, a localized label and code
        // "None"; the second is an ExoLangItem with index -2, label "None" and a null code.
        super(new ChromecastLangItem(-1, ContextHolder.get().getString(R.string.NONE), "None"),
                new ExoLangItem(-2, "None", null));
    }

    @Override
    protected IPlayerLanguage createPreselectedItem(final String lang, final String langDisplayName) {
        // Preselected items always get index -2 rather than a real track index.
        return new ChromecastLangItem(-2, langDisplayName, lang);
    }

    @Override
    protected IPlayerLanguage createLanguage(final int index, final String displayName, final String languageCode) {
        return new ChromecastLangItem(index, displayName, languageCode);
    }
}
