/*
 * Static helpers that read one named column from the cursor's current row and fall back to a fixed
 * default when CursorUtils reports the cursor as empty: "" for strings, 0 for ints, 0L for longs,
 * false for booleans.
 */
package com.ralrevex.orionandroid.viewmodel.heleper;

import android.database.Cursor;

import by.eltafen.android.xcore.utils.CursorUtils;

public final class ModelHelper {

    public static String getString(final String pColumnName, final Cursor pCursor) {
        return CursorUtils.isEmpty(pCursor) ? "" : CursorUtils.getString(pColumnName, pCursor);
    }

    public static Integer getInt(final String pColumnName, final Cursor pCursor) {
        return CursorUtils.isEmpty(pCursor) ? Integer.valueOf(0) : CursorUtils.getInt(pColumnName, pCursor);
    }

    /**
     * Unlike the other helpers, this one also checks getColumnIndex, so a column the cursor lacks
     * yields 0L instead of being passed on to CursorUtils.
     */
    public static Long getLong(final String pColumnName, final Cursor pCursor) {
        return !CursorUtils.isEmpty(pCursor) && pCursor.getColumnIndex(pColumnName) != -1 ? CursorUtils
                .getLong(pColumnName, pCursor) : Long.valueOf(0L);
    }

    public static Boolean getBoolean(final String pColumnName, final Cursor pCursor) {
        return CursorUtils.isEmpty(pCursor) ? false : CursorUtils.getBoolean(pColumnName, pCursor);
    }
}
