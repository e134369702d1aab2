package com.ralrevex.orionandroid.ui.settings.dvr;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * The keyboard's done action ends the name edit: the field gives up focus (which reports the
 * rename) and the keyboard is hidden.
 */
final class NameEditorActionListener implements TextView.OnEditorActionListener {

    private final DvrListAdapter adapter;

    NameEditorActionListener(DvrListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        view.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return true;
    }
}
