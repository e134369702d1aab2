/*
 * Maps a cursor to a list. CursorRowCollector adds the mapper's result once for each row that
 * forEachRow visits, in that order, and the filled list is returned.
 */
package app.fragment;

import android.database.Cursor;

import java.util.ArrayList;

import app.functional2.l;

import app.kotlin.internal.k;

import app.util.text.StringHelper;

import app.util.CommonExtensionsKt;

public final class CursorListMapper extends k implements l {
    public final l mapper;

    public CursorListMapper(l mapper) {
        super(1);
        this.mapper = mapper;
    }

    @Override
    public Object invoke(Object p1) {
        Cursor cursor = (Cursor) p1;
        ArrayList list = StringHelper.newEmptyList(cursor, "cursor");
        // The list is shared with the collector and filled in place.
        CommonExtensionsKt.forEachRow(cursor, new CursorRowCollector(list, this.mapper, cursor));
        return list;
    }
}
