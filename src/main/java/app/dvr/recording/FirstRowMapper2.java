/*
 * Wraps a cursor and a row mapper. Invoking it moves the stored cursor to its first row and
 * applies the mapper to the cursor passed in, or returns null when the stored cursor has no rows.
 */
package app.dvr.recording;

import android.database.Cursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FirstRowMapper2 extends Lambda implements Function1 {
    public final Cursor cursor;
    public final Function1 mapper;

    @Override
    public Object invoke(Object o) {
        Cursor it = (Cursor) o;
        Intrinsics.checkNotNullParameter(it, "cursor");
        return cursor.moveToFirst() ? mapper.invoke(it) : null;
    }

    public FirstRowMapper2(Cursor cursor, Function1 mapper) {
        super(1);
        this.cursor = cursor;
        this.mapper = mapper;
    }
}
