/*
 * Maps the shared cursor's current row, appends the resulting BroadcastItem to items and records
 * the boolean returned by that add in rows. It reads whatever row the cursor is on, so it must be
 * invoked once per positioned row.
 */
package app.bookmarks.store;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CursorRowCollector extends rf0.Lambda implements Function0 {
    public final ArrayList rows;
    public final Cursor cursor;
    public final List items;
    public final CursorMediaItemMapper mapper;

    @Override
    public Object invoke() {
        ArrayList arrayList = this.rows;
        Cursor cursor = this.cursor;
        arrayList.add(items.add(this.mapper.invoke(cursor)));
        return Unit.INSTANCE;
    }

    public CursorRowCollector(ArrayList arrayList, Cursor cursor, List list, CursorMediaItemMapper cursorMediaItemMapper) {
        super(0);
        this.rows = arrayList;
        this.cursor = cursor;
        this.items = list;
        this.mapper = cursorMediaItemMapper;
    }
}
