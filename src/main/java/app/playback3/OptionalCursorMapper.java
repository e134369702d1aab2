/*
 * Applies a wrapped mapper only when a cursor has a row. invoke moves the captured cursor to its
 * first row and maps the argument cursor, or returns null when the captured cursor is empty.
 */
package app.playback3;

import android.database.Cursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OptionalCursorMapper extends Lambda implements Function1 {
    public final Cursor cursor;
    public final Function1 mapper;

    @Override
    public Object invoke(Object value) {
        Object result;
        Cursor receiver = (Cursor) value;
        if (this.cursor.moveToFirst()) {
            result = this.mapper.invoke(receiver);
        } else {
            result = null;
        }
        return result;
    }

    public OptionalCursorMapper(Cursor cursor, Function1 function1) {
        super(1);
        this.cursor = cursor;
        this.mapper = function1;
    }
}
