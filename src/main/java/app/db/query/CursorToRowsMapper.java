/*
 * Builds a list from a cursor through forEachRow and an AppendRowTask, mapping rows with
 * rowMapper. The caller must close the cursor and filter nulls, as LoadGenresTask does.
 */
package app.db.query;

import android.database.Cursor;

import java.util.ArrayList;

import app.functional2.l;

import app.kotlin.internal.k;

import app.util.text.StringHelper;

import app.util.CommonExtensionsKt;

public final class CursorToRowsMapper extends k implements l {
    public final l rowMapper;

    public CursorToRowsMapper(l rowMapper) {
        super(1);
        this.rowMapper = rowMapper;
    }

    @Override
    public Object invoke(Object cursor) {
        Cursor c = (Cursor) cursor;
        ArrayList rows = StringHelper.newEmptyList(c, "cursor");
        CommonExtensionsKt.forEachRow(c, new AppendRowTask(rows, this.rowMapper, c));
        return rows;
    }
}
