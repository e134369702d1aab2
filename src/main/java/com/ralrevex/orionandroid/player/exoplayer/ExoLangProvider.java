/*
 * Language provider for the ExoPlayer adapter that supplies ExoLangItem instances to
 * AbstractLanguageProvider. The base constructor receives a localized no-subtitles item with index
 * -1 and a "None" item with index -2. Preselected items also get index -2, while ordinary
 * languages keep their own index.
 */
package com.ralrevex.orionandroid.player.exoplayer;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.ui.player.languageoptions.IPlayerLanguage;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.player.language.AbstractLanguageProvider;

public class ExoLangProvider extends AbstractLanguageProvider {

    public ExoLangProvider() {
        super(new ExoLangItem(-1, ContextHolder.get().getString(R.string.NO_SUBTITLES),
                        "None"), new ExoLangItem(-2, "None", null));
    }

    @Override
    protected IPlayerLanguage createPreselectedItem(String locale, String localeDefault) {
        return new ExoLangItem(-2, localeDefault, locale);
    }

    @Override
    protected IPlayerLanguage createLanguage(int index, String displayName, String languageCode) {
        return new ExoLangItem(index, displayName, languageCode);
    }
}
