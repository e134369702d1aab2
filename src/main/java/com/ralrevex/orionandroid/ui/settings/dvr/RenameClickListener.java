package com.ralrevex.orionandroid.ui.settings.dvr;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The rename button (tagged with its row's name field) starts editing that name.
 */
final class RenameClickListener implements View.OnClickListener {

    private final DvrListAdapter adapter;

    RenameClickListener(DvrListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (!(view.getTag() instanceof EditText)) {
            return;
        }
        EditText nameEditText = (EditText) view.getTag();
        nameEditText.requestFocus();
        nameEditText.setSelection(nameEditText.getText().length());
        InputMethodManager inputMethodManager = (InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(nameEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
