package app.bookmark3;

import android.database.Cursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Each invoke rewinds the wrapped cursor, and an empty cursor yields null.
 */
public final class CursorMapper extends Lambda implements Function1 {
    public final Cursor cursor;
    public final Function1 mapper;

    // Maps the given row only when the wrapped cursor can move to its first row.
    @Override
    public Object invoke(Object cursor) {
        return this.cursor.moveToFirst() ?
                mapper.invoke(cursor) :
                null;
    }

    public CursorMapper(Cursor cursor, Function1 mapper) {
        super(1);
        this.cursor = cursor;
        this.mapper = mapper;
    }
}
