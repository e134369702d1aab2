/*
 * Reads the id column of a first row: invoke moves the cursor given to the constructor to its
 * first row and reads id from the cursor passed as argument. It gives null when moveToFirst fails.
 * WatchlistAddTask passes the same cursor to both.
 */
package app.watchlist;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CursorIdReader extends Lambda implements Function1 {
    public final Cursor cursor;

    public CursorIdReader(Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }

    @Override
    public final Object invoke(Object obj) {
        String str;
        Cursor cursor = (Cursor) obj;
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        if (this.cursor.moveToFirst()) {
            str = CommonExtensionsKt.getStringColumn(cursor, "id");
        } else {
            str = null;
        }
        return str;
    }
}
