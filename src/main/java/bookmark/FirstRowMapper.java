/*
 * A Kotlin one-argument function that reads only a first row: invoke moves the stored cursor to
 * its first row and, when that works, applies the wrapped mapper to the argument cursor; an empty
 * cursor yields null and a null argument throws.
 */
package bookmark;

import android.database.Cursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FirstRowMapper extends Lambda implements Function1 {
    public final Cursor cursor;
    public final Function1 mapper;

    public FirstRowMapper(Cursor cursor, Function1 mapper) {
        super(1);
        this.cursor = cursor;
        this.mapper = mapper;
    }

    @Override
    public Object invoke(Object p1) {
        Cursor cursor = (Cursor) p1;
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        if (this.cursor.moveToFirst()) {
            return this.mapper.invoke(cursor);
        }
        return null;
    }
}
