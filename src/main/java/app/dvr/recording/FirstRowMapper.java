/*
 * Generic first-row adapter: it positions the stored cursor on its first row and, if one exists,
 * applies the wrapped mapper to the cursor passed to invoke. It returns null for an empty cursor.
 */
package app.dvr.recording;

import android.database.Cursor;
import kotlin.jvm.functions.Function1;

public final class FirstRowMapper extends rf0.Lambda implements Function1 {
    public final Cursor rowCursor;
    public final Function1 mapper;

    protected Object invoke(Cursor cursor) {
        rf0.Intrinsics.C(cursor, "cursor");

        Object model = null;

        if (rowCursor.moveToFirst()) {
            model = mapper.invoke(cursor);
        }

        return model;
    }

    public Object invoke(Object p1) {
        return invoke((Cursor)p1);
    }

    public FirstRowMapper(Cursor cursor, Function1 mapper) {
        super(1);
        rowCursor = cursor;
        this.mapper = mapper;
    }
}
