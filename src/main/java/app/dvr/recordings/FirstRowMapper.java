/*
 * Maps only the first row of a cursor. It moves the stored cursor to its first row and, if there
 * is one, applies mapper to the cursor passed to invoke.
 */
package app.dvr.recordings;

import android.database.Cursor;
import kotlin.jvm.functions.Function1;

public final class FirstRowMapper extends rf0.Lambda implements Function1 {
    public final Cursor cursor;
    public final Function1 mapper;

    public FirstRowMapper(Cursor cursor, Function1 mapper) {
        super(1);
        this.cursor = cursor;
        this.mapper = mapper;
    }

    @Override
    public Object invoke(Object o) {
        Cursor cursor = (Cursor) o;
        rf0.Intrinsics.C(cursor, "cursor");
        // For an empty cursor moveToFirst is false and null is returned; RecordingByListingQuery
        // swaps that null for a blank model.
        if (this.cursor.moveToFirst()) {
            return mapper.invoke(cursor);
        }
        return null;
    }
}
