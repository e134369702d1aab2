/*
 * Turns a cursor into a list of available sources. It starts with an empty list, then has
 * forEachRow run a CursorRowReader for each row; each run appends one entry built from that row's
 * columns.
 */
package app.title;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CursorListReader extends Lambda implements Function1 {
    public CursorListReader() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList newEmptyList = StringHelper.newEmptyList(cursor, "cursor");
        // Entries are appended in the order forEachRow visits the rows, so the list follows the
        // query's sort order.
        CommonExtensionsKt.forEachRow(cursor, new CursorRowReader(newEmptyList, cursor));
        return newEmptyList;
    }
}
