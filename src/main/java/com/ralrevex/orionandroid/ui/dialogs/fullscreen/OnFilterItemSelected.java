package com.ralrevex.orionandroid.ui.dialogs.fullscreen;

import android.database.Cursor;
import android.view.View;

/** Told which row of a filter list the user picked. */
public interface OnFilterItemSelected {

    void onFilterItemSelected(Cursor cursor, View view, int position);
}
