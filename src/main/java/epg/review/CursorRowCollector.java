/*
 * Callback that, on each invoke, reads stationId, scCridImi, startTime and endTime by column name
 * from the cursor's current row, appends one ProgramSlot to rows, and returns j.V. It reads
 * whichever row the cursor is on, so it only makes sense while CursorToList walks the cursor
 * through forEachRow.
 */
package epg.review;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import functional.j;

import java.util.ArrayList;
import java.util.Collection;

import app.functional2.a;

import app.kotlin.internal.k;

public final class CursorRowCollector extends k implements a {
    public final ArrayList rows;

    public final Cursor cursor;

    public CursorRowCollector(ArrayList rows, Cursor cursor) {
        super(0);
        this.rows = rows;
        this.cursor = cursor;
    }

    @Override
    public Object invoke() {
        Collection collection = this.rows;
        Cursor cursor = this.cursor;
        collection.add(new ProgramSlot(CommonExtensionsKt.getNullableStringByName(cursor, "stationId"), CommonExtensionsKt.getNullableStringByName(cursor, "scCridImi"), CommonExtensionsKt.getNullableLongByName(cursor, "startTime"), CommonExtensionsKt.getNullableLongByName(cursor, "endTime")));
        return j.V;
    }
}
