/*
 * Turns a Cursor into a list of ProgramSlot. It starts from the list given by
 * StringHelper.newEmptyList and lets forEachRow run a CursorRowCollector per row. It does not
 * close the cursor itself; ReviewProgramsLoader does that in a finally block.
 */
package epg.review;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

import java.util.ArrayList;

import app.functional2.l;

import app.kotlin.internal.k;

public final class CursorToList extends k implements l {
    public CursorToList() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        Cursor cursor = (Cursor) p1;
        ArrayList rows = StringHelper.newEmptyList(cursor, "cursor");
        CommonExtensionsKt.forEachRow(cursor, new CursorRowCollector(rows, cursor));
        return rows;
    }
}
