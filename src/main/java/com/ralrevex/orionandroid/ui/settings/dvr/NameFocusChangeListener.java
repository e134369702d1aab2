package com.ralrevex.orionandroid.ui.settings.dvr;

import android.content.ContentValues;
import android.view.View;

/**
 * When the name field loses focus, the row's box is reported as renamed.
 */
final class NameFocusChangeListener implements View.OnFocusChangeListener {

    private final DvrListAdapter adapter;

    NameFocusChangeListener(DvrListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus && view.getTag() instanceof ContentValues && adapter.mediaBoxListener != null) {
            adapter.mediaBoxListener.onDvrRenamed((ContentValues) view.getTag(), view);
        }
    }
}
