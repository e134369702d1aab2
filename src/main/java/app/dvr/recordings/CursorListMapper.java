/*
 * Turns a whole cursor into a list by applying a row mapper at each position. invoke creates the
 * list, hands forEachRow a CursorRowCollector that shares the list and mapper, and returns the
 * filled list.
 */
package app.dvr.recordings;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;

public final class CursorListMapper extends rf0.Lambda implements Function1 {
    public final Function1 mapper;

    public CursorListMapper(Function1 mapper) {
        super(1);
        this.mapper = mapper;
    }

    @Override
    public Object invoke(Object o) {
        Cursor cursor = (Cursor) o;
        ArrayList rows = StringHelper.newEmptyList(cursor, "cursor");
        // The collector holds the same list and cursor, so each row it maps is appended to rows;
        // an empty cursor leaves rows empty.
        CommonExtensionsKt.forEachRow(cursor, new CursorRowCollector(rows, mapper, cursor));
        return rows;
    }
}
