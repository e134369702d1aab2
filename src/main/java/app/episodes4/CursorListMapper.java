/*
 * Turns a cursor into an ArrayList of rowMapper results. The list is handed to a
 * CursorRowCollector that CommonExtensionsKt.forEachRow runs, so each collector call appends one
 * mapped row. The filled list is returned after iteration.
 */
package app.episodes4;

import android.database.Cursor;

import java.util.ArrayList;

import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CursorListMapper extends Lambda implements Function1 {
    public final Function1 rowMapper;

    public CursorListMapper(Function1 rowMapper) {
        super(1);
        this.rowMapper = rowMapper;
    }


    @Override
    public Object invoke(Object param1) {
        Cursor cursor = (Cursor) param1;
        ArrayList list = StringHelper.newEmptyList(cursor, "cursor");
        CursorRowCollector rowCollector = new CursorRowCollector(list, rowMapper, cursor);
        CommonExtensionsKt.forEachRow(cursor, rowCollector);
        return list;
    }
}
