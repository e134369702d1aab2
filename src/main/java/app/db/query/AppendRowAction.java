/*
 * A no-argument callback that passes the cursor to rowMapper and appends the result to the shared
 * rows list. CursorToListMapper builds one per cursor and hands it to forEachRow.
 */
package app.db.query;

import android.database.Cursor;

import functional.j;

import java.util.ArrayList;

import app.functional2.l;

import app.kotlin.internal.k;
import kotlin.jvm.functions.Function0;

public final class AppendRowAction extends k implements Function0 {
    public final Cursor cursor;
    public final ArrayList rows;
    public final l rowMapper;

    public AppendRowAction(ArrayList arrayList, l function1, Cursor cursor) {
        super(0);
        this.rows = arrayList;
        this.rowMapper = function1;
        this.cursor = cursor;
    }

    @Override
    public Object invoke() {
        // Maps whatever row the cursor sits on now, and appends the result unfiltered, nulls
        // included.
        this.rows.add(this.rowMapper.invoke(this.cursor));
        return j.V;
    }
}
