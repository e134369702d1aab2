/*
 * Wraps a row mapper so it runs only when the held cursor can move to its first row, returning
 * null for an empty cursor. The object passed to invoke, not the held cursor, is what reaches the
 * mapper.
 */
package app.prinozo;

import android.database.Cursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CursorFirstRowMapper extends Lambda implements Function1 {

    public final Cursor rowCursor;
    public final Function1 rowMapper;

    public CursorFirstRowMapper(final Cursor rowCursor, final Function1 rowMapper) {
        super(1);
        this.rowCursor = rowCursor;
        this.rowMapper = rowMapper;
    }

    @Override
    public Object invoke(final Object cursor) {
        // maps the first row, or yields null when there is none
        return this.rowCursor.moveToFirst() ? this.rowMapper.invoke(cursor) : null;
    }
}
