/*
 * Returns the nullable ENTRY_COUNT column of valueCursor's first row, or null when probeCursor has
 * no rows. LoadMoviesPageTask passes the same cursor as both fields and as the argument.
 */
package app.db.query;

import android.database.Cursor;

import app.functional2.l;

import app.kotlin.internal.j;
import app.kotlin.internal.k;

import app.util.CommonExtensionsKt;

public final class EntryCountReader extends k implements l {
    public final Cursor probeCursor;
    public final Cursor valueCursor;

    public EntryCountReader(Cursor probeCursor, Cursor valueCursor) {
        super(1);
        this.probeCursor = probeCursor;
        this.valueCursor = valueCursor;
    }

    @Override
    public Object invoke(Object cursor) {
        Cursor cursor2 = (Cursor) cursor;
        // The argument goes only to this call; all reads use the two fields.
        j.C(cursor2, "cursor");

        // moveToFirst repositions the cursor, so the count always comes from the first row,
        // whatever position the cursor had before.
        if (probeCursor.moveToFirst()) {
            return CommonExtensionsKt.getNullableIntByName(valueCursor, "ENTRY_COUNT");
        }

        return null;
    }
}
