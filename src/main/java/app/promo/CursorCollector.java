/*
 * Row callback handed to forEachRow: each invoke maps the cursor at its current position with
 * mapper and appends the result to list, so list keeps the order in which rows are visited.
 */
package app.promo;

import android.database.Cursor;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CursorCollector extends Lambda implements Function0 {
    public final ArrayList list;
    public final Function1 mapper;
    public final Cursor cursor;

    public CursorCollector(ArrayList arrayList, Function1 function1, Cursor cursor) {
        super(0);
        this.list = arrayList;
        this.mapper = function1;
        this.cursor = cursor;
    }

    @Override
    public Object invoke() {
        this.list.add(this.mapper.invoke(this.cursor));
        return Unit.INSTANCE;
    }
}
