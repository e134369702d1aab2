package programme.tiles;

import android.database.Cursor;

import app.functional2.l;

import app.kotlin.internal.k;

public final class FirstIntCursorMapper extends k implements l {
    public final Cursor cursor;

    public FirstIntCursorMapper(Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }

    @Override
    public Object invoke(Object argument) {
        Cursor cursor = (Cursor) argument;
        rf0.Intrinsics.C(cursor, "cursor");
        // Returns column 0 of the argument cursor as an Integer, or null when moveToFirst on the
        // argument cursor fails.
        if (cursor.moveToFirst()) {
            return Integer.valueOf(cursor.getInt(0));
        }
        return null;
    }
}
