/*
 * Zero-argument callback that maps the cursor's current row with rowMapper and appends the result
 * to the shared list. It never moves the cursor itself. Whatever calls it must position the cursor
 * before each call, so the list order follows that iteration.
 */
package app.episodes4;

import android.database.Cursor;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CursorRowCollector extends Lambda implements Function0 {
    public final ArrayList rows;
    public final Function1 rowMapper;
    public final Cursor cursor;

    public CursorRowCollector(ArrayList rows, Function1 rowMapper, Cursor cursor) {
        super(0);
        this.rows = rows;
        this.rowMapper = rowMapper;
        this.cursor = cursor;
    }


    @Override
    public Object invoke() {
        rows.add(rowMapper.invoke(cursor));
        return Unit.INSTANCE;
    }
}
