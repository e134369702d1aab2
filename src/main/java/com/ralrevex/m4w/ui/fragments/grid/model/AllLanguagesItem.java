package com.ralrevex.m4w.ui.fragments.grid.model;

import android.content.Context;

import com.ralrevex.m4w.ui.R;

/**
 * The "all languages" entry of the language filter (no code: no language option is sent).
 */
public class AllLanguagesItem extends Language {
    public AllLanguagesItem(Context context) {
        super(null, context.getString(R.string.m4w_all_languages));
    }
}
