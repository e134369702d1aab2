package com.ralrevex.orionandroid.extensions

import android.database.Cursor
import app.theme2.CursorUtils
import app.util.getNullableIntByName

/**
 * Calls action with the cursor on each row, from the first; an empty cursor never calls it.
 */
inline fun Cursor.forEach(action: (Cursor) -> Unit) {
    if (moveToFirst()) {
        do {
            action(this)
        } while (moveToNext())
    }
}

/** The column's value on the current row; null when the column is missing or null. */
fun Cursor.getStringOrNull(column: String): String? = CursorUtils.getString(column, this)

fun Cursor.getLongOrNull(column: String): Long? = CursorUtils.getLong(column, this)

fun Cursor.getIntOrNull(column: String): Int? = getNullableIntByName(column)

fun Cursor.getBooleanOrNull(column: String): Boolean? = CursorUtils.getBoolean(this, column)
