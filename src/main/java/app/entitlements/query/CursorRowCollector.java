/*
 * Per-row callback that turns the cursor's current row into one value with the mapper and appends
 * it to the shared rows list. It never moves the cursor itself, so the caller controls which row
 * is read.
 */
package app.entitlements.query;

import android.database.Cursor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class CursorRowCollector extends Lambda implements Function0 {
    public final ArrayList rows;
    public final Function1 mapper;
    public final Cursor cursor;

    @Override
    public Object invoke() {
        rows.add(mapper.invoke(cursor));
        return Unit.INSTANCE;
    }

    public CursorRowCollector(ArrayList rows, Function1 mapper, Cursor cursor) {
        super(0);
        this.rows = rows;
        this.mapper = mapper;
        this.cursor = cursor;
    }
}
