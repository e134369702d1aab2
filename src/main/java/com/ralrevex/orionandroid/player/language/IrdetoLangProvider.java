/*
 * Supplies this provider's language objects: the subtitle default has index -1, the subtitles-off
 * string as label and "None" as code, while the audio default and every rebuilt preselected item
 * use index -2.
 */
package com.ralrevex.orionandroid.player.language;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.player.model.PlayerLanguageIrdeto;
import com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage;

public class IrdetoLangProvider extends AbstractLanguageProvider {

    private static int offIndex = -1;
    private static int noneIndex = -2;

    public IrdetoLangProvider() {
        super(new PlayerLanguageIrdeto(offIndex, ContextHolder.get().getString(R.string.SUBTITLES_OFF), "None"),
                new PlayerLanguageIrdeto(noneIndex, "None", null));
    }

    @Override
    protected IPlayerLanguage createPreselectedItem(String code, String displayName) {
        return new PlayerLanguageIrdeto(noneIndex, displayName, code);
    }

    @Override
    protected IPlayerLanguage createLanguage(int index, String displayName, String displayCode) {
        return new PlayerLanguageIrdeto(index, displayName, displayCode);
    }

}
