/*
 * Reads the first row of a cursor through a caller-supplied mapper and returns null when the
 * cursor has no rows. RecordingLoadTask uses it to turn a DvrRecording lookup into a
 * RecordingDescription.
 */
package app.quamerio;

import android.database.Cursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FirstRecordingCursorReader extends Lambda implements Function1 {
    public final Cursor cursor;

    public final Function1 mapper;

    public FirstRecordingCursorReader(Cursor cursor, Function1 function1) {
        super(1);
        this.cursor = cursor;
        this.mapper = function1;
    }

    @Override
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        // This moves the stored cursor but maps the argument, so callers pass the same cursor to
        // both.
        if (this.cursor.moveToFirst()) {
            return this.mapper.invoke(cursor);
        }
        return null;
    }
}
