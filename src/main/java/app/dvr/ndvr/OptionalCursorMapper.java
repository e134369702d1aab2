/*
 * A one-argument function over a Cursor that applies the wrapped mapper to the cursor passed in.
 * It does so only when the captured cursor can move to its first row, and returns null otherwise.
 */
package app.dvr.ndvr;

import android.database.Cursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OptionalCursorMapper extends Lambda<Object> implements Function1<Cursor, Object> {
    public final Cursor cursor;
    public final Function1 mapper;

    public OptionalCursorMapper(final Cursor cursor, final Function1 mapper) {
        super(1);
        this.cursor = cursor;
        this.mapper = mapper;
    }

    @Override
    public Object invoke(final Cursor cursor) {
        // A null argument throws here, before the captured cursor is moved or the mapper runs.
        Intrinsics.checkNotNullParameter((Object) cursor, "cursor");
        if (this.cursor.moveToFirst()) {
            return this.mapper.invoke(cursor);
        }
        return null;
    }
}
