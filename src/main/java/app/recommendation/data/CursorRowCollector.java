/*
 * Appends the mapped value of one cursor row to a shared list each time it is invoked; the mapper
 * reads whatever row the shared cursor points at, so the caller must move the cursor between
 * calls.
 */
package app.recommendation.data;

import android.database.Cursor;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CursorRowCollector extends rf0.Lambda implements Function0 {
    public final ArrayList list;
    public final Function1 mapper;
    public final Cursor cursor;

    @Override
    public Object invoke() {
        list.add(mapper.invoke(cursor));
        return Unit.INSTANCE;
    }

    public CursorRowCollector(ArrayList list, Function1 mapper, Cursor cursor) {
        super(0);
        this.list = list;
        this.mapper = mapper;
        this.cursor = cursor;
    }
}
