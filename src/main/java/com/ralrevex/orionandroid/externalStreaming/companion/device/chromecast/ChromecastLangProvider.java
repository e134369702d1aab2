/*
 * Supplies the base language provider with two built-in entries: index -1, named with the
 * localized "subtitles off" string and the code "None", and index -2, named "None" with a null
 * code. Both negative indices, including the -2 given to preselected items, are never added to
 * active ids, because updateActiveTrackIds counts only indices above zero. Since item equality
 * compares names only, a preselected item can match a real track that has the same option name.
 */
package com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.player.language.AbstractLanguageProvider;
import com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage;

public class ChromecastLangProvider extends AbstractLanguageProvider {

    ChromecastLangProvider() {
        super(
                new ChromecastLangItem(
                        -1,
                        ContextHolder.get().getString(R.string.SUBTITLES_OFF),
                        "None"
                ),
                new ChromecastLangItem(
                        -2,
                        "None",
                        null
                )
        );
    }

    @Override
    public IPlayerLanguage createPreselectedItem(String langIso, String langOption) {
        return new ChromecastLangItem(-2, langOption, langIso);
    }

    @Override
    public IPlayerLanguage createLanguage(int id, String name, String iso) {
        return new ChromecastLangItem(id, name, iso);
    }

}
