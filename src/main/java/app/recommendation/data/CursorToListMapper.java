/*
 * Maps a whole cursor to a list: forEachRow is given a CursorRowCollector that shares the new
 * list, the row mapper and the same cursor, so each visited row adds one mapped element in
 * visiting order.
 */
package app.recommendation.data;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;

public final class CursorToListMapper extends rf0.Lambda implements Function1 {
    public final Function1 rowMapper;

    @Override
    public Object invoke(Object cursorObj) {
        Cursor cursor = (Cursor) cursorObj;
        ArrayList list = StringHelper.newEmptyList(cursor, "cursor");
        CommonExtensionsKt.forEachRow(cursor, new CursorRowCollector(list, rowMapper, cursor));
        return list;
    }

    public CursorToListMapper(Function1 function1) {
        super(1);
        this.rowMapper = function1;
    }
}
