/*
 * Maps the cursor's current row through the shared mapper and appends the result to a list the
 * caller owns; RowListReader hands one of these to forEachRow.
 */
package app.editorial;

import android.database.Cursor;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CursorRowAdder extends Lambda implements Function0 {
    public final ArrayList rows;
    public final Function1 mapper;
    public final Cursor cursor;

    @Override
    public Object invoke() {
        // Reads whatever row the cursor is on right now, so moving between rows is the caller's
        // job.
        rows.add(mapper.invoke(cursor));
        return Unit.INSTANCE;
    }

    public CursorRowAdder(ArrayList rows, Function1 mapper, Cursor cursor) {
        super(0);
        this.rows = rows;
        this.mapper = mapper;
        this.cursor = cursor;
    }
}
