/*
 * Supplies the title text for a cursor row at a given position.
 */
package com.ralrevex.orionandroid.ui.tablet.control;

import android.database.Cursor;

public interface TabletListFilterControl$ITitleProvider {
    public String getTitle(Cursor cursor, int position);
}
