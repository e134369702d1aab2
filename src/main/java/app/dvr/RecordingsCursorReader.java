/*
 * Reads every row of a cursor into a new list through RecordingRowReader. That reader receives the
 * list, the cursor and a shared now.
 */
package app.dvr;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class RecordingsCursorReader extends Lambda implements Function1 {
    public final long now;

    @Override
    public Object invoke(Object o) {
        Cursor cursor = (Cursor) o;
        ArrayList list = new ArrayList();
        // The list is filled in place, row by row, and returned, so it is empty for an empty
        // cursor.
        CommonExtensionsKt.forEachRow(cursor, new RecordingRowReader(list, cursor, now));
        return list;
    }

    public RecordingsCursorReader(long now) {
        super(1);
        this.now = now;
    }
}
