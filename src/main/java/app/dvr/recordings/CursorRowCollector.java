/*
 * Appends one mapped row per call. CursorListMapper passes it to forEachRow, and each invoke
 * applies mapper to the cursor at its current position and appends the result to the shared list.
 */
package app.dvr.recordings;

import android.database.Cursor;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CursorRowCollector extends rf0.Lambda implements Function0 {
    public final ArrayList rows;
    public final Function1 mapper;
    public final Cursor cursor;

    public CursorRowCollector(ArrayList rows, Function1 mapper, Cursor cursor) {
        super(0);
        this.rows = rows;
        this.mapper = mapper;
        this.cursor = cursor;
    }

    @Override
    public Object invoke() {
        // Whatever the mapper returns, null included, is added, so the list has one entry per
        // invoke.
        this.rows.add(mapper.invoke(cursor));
        return Unit.INSTANCE;
    }
}
