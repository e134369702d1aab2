/*
 * Zero-argument callback that reads the cursor's current row through the mapper and appends the
 * mapped value to the shared rows list. Each call adds exactly one element, taken from wherever
 * the caller has positioned the cursor.
 */
package app.entitlements.query;

import android.database.Cursor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class CursorRowAppender2 extends Lambda implements Function0 {
    public final ArrayList rows;
    public final Function1 mapper;
    public final Cursor cursor;

    @Override
    public Object invoke() {
        // The mapper result is added even when it is null, so the list size always equals the
        // number of calls.
        rows.add(mapper.invoke(cursor));
        return Unit.INSTANCE;
    }

    public CursorRowAppender2(ArrayList rows, Function1 mapper, Cursor cursor) {
        super(0);
        this.rows = rows;
        this.mapper = mapper;
        this.cursor = cursor;
    }
}
