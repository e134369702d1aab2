package app.dvr.recording;

import android.database.Cursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Applies the mapper to the given cursor only if the held cursor can move to its first row.
public final class FirstRowMapper extends Lambda implements Function1 {
    public final Cursor cursor;
    public final Function1 mapper;

    @Override
    public Object invoke(Object o) {
        Cursor cursor = (Cursor) o;
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        // Only the held cursor is moved and tested; an empty one yields null, and the mapper
        // always receives the argument cursor.
        return this.cursor.moveToFirst() ? mapper.invoke(cursor) : null;
    }

    public FirstRowMapper(Cursor cursor, Function1 mapper) {
        super(1);
        this.cursor = cursor;
        this.mapper = mapper;
    }
}
