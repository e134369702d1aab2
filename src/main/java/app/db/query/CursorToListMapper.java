/*
 * Turns a cursor into an ArrayList. It starts with an empty list and lets forEachRow drive an
 * AppendRowAction that maps rows with rowMapper. The list can hold nulls from the mapper, and the
 * cursor is left open for the caller to close.
 */
package app.db.query;

import android.database.Cursor;

import java.util.ArrayList;

import app.functional2.l;

import app.kotlin.internal.k;

import app.util.text.StringHelper;

import app.util.CommonExtensionsKt;

public final class CursorToListMapper extends k implements l {

    public final l rowMapper;

    public CursorToListMapper(l rowMapper) {
        super(1);
        this.rowMapper = rowMapper;
    }

    @Override
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList arrayList = StringHelper.newEmptyList(cursor, "cursor");
        CommonExtensionsKt.forEachRow(cursor, new AppendRowAction(arrayList, rowMapper, cursor));
        return arrayList;
    }
}
