/*
 * Adapts a cursor and a row mapper into a one-argument function that moves the cursor to its first
 * row before mapping; findShow uses it to read a single stored show.
 */
package recordings.advanced;

import android.database.Cursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CursorFirstRowMapper extends Lambda implements Function1
{
    public final Cursor cursor;
    public final Function1 mapper;

    
    public CursorFirstRowMapper(Cursor cursor, Function1 mapper) {
        super(1);
        this.cursor = cursor;
        this.mapper = mapper;
    }

    
    // Maps only the first row; an empty cursor gives null
    @Override
    public Object invoke(Object p1) {
      return cursor.moveToFirst() ? mapper.invoke(p1) : null;
    }
}
