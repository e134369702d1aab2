/*
 * Moves the stored cursor to its first row and, if it has one, returns the mapper's result for the
 * cursor passed in; otherwise it returns null.
 */
package app.fragment;

import android.database.Cursor;

import app.functional2.l;

import app.kotlin.internal.j;
import app.kotlin.internal.k;

public final class CursorFirstMapper extends k implements l {
    public final Cursor sourceCursor;
    public final l mapper;

    public CursorFirstMapper(Cursor sourceCursor, l mapper) {
        super(1);
        this.sourceCursor = sourceCursor;
        this.mapper = mapper;
    }

    @Override
    public Object invoke(Object p1) {
        Cursor cursor = (Cursor) p1;
        j.C(cursor, "cursor");
        // moveToFirst returns false on a cursor with no rows.
        if (this.sourceCursor.moveToFirst()) {
            return this.mapper.invoke(cursor);
        }
        return null;
    }
}
