package com.ralrevex.orionandroid.ui.settings.dvr;

import android.content.ContentValues;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the edited box name in the row's values (the name field's tag), under the key the adapter
 * reads it from.
 */
final class NameTextWatcher implements TextWatcher {

    private final DvrListAdapter adapter;
    private final EditText editText;

    NameTextWatcher(DvrListAdapter adapter, EditText editText) {
        this.adapter = adapter;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Object tag = editText.getTag();
        if (tag instanceof ContentValues) {
            ((ContentValues) tag).put("customerDefinedName", editable.toString());
        }
    }
}
