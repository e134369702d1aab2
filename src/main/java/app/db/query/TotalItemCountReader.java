/*
 * Returns the nullable TOTAL_ITEM_COUNT column from valueCursor's first row, or null if
 * probeCursor is empty. LoadMoviesPageTask passes one cursor for both fields.
 */
package app.db.query;

import android.database.Cursor;

import app.functional2.l;

import app.kotlin.internal.j;
import app.kotlin.internal.k;

import app.util.CommonExtensionsKt;

public final class TotalItemCountReader extends k implements l {

    public final Cursor probeCursor;

    public final Cursor valueCursor;

    public TotalItemCountReader(Cursor probeCursor, Cursor valueCursor) {
        super(1);
        this.probeCursor = probeCursor;
        this.valueCursor = valueCursor;
    }

    @Override
    public Object invoke(Object cursor) {
        Cursor c = (Cursor) cursor;
        // The argument is only passed here; reads go through the fields.
        j.C(c, "cursor");

        // Moving to the first row also resets the cursor's position for the next reader.
        if (this.probeCursor.moveToFirst()) {
            return CommonExtensionsKt.getNullableIntByName(this.valueCursor, "TOTAL_ITEM_COUNT");
        }
        return null;
    }
}
