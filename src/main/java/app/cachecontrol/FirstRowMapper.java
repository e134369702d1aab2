package app.cachecontrol;

import android.database.Cursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Applies the transform to the first row of the cursor, or returns null when there is no row.
 */
public final class FirstRowMapper extends Lambda implements Function1 {
    public final Cursor cursor;
    public final Function1 transform;

    @Override
    public Object invoke(Object cursor) {
        Cursor cursor2 = (Cursor) cursor;
        Intrinsics.checkNotNullParameter(cursor2, "cursor");
        // The stored cursor is the one moved, but the transform reads the argument. Callers must
        // pass the same cursor for both, as ShortProviderLoader does.
        return this.cursor.moveToFirst() ? this.transform.invoke(cursor2) : null;
    }

    public FirstRowMapper(Cursor cursor, Function1 transform) {
        super(1);
        this.cursor = cursor;
        this.transform = transform;
    }
}
