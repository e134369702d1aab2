/*
 * One-argument function that hands the cursor to CommonExtensionsKt.forEachRow with a
 * CursorRowCollector sharing the items list and the mapper. Mapped items land in items, while the
 * returned list holds only each add call's boolean result.
 */
package app.bookmarks.store;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class CursorListReader extends rf0.Lambda implements Function1 {
    public final List items;
    public final CursorMediaItemMapper mapper;

    public CursorListReader(List items, CursorMediaItemMapper mapper) {
        super(1);
        this.items = items;
        this.mapper = mapper;
    }

    @Override
    public Object invoke(Object o) {
        Cursor cursor = (Cursor) o;
        rf0.Intrinsics.C(cursor, "cursor");
        ArrayList results = new ArrayList();
        CommonExtensionsKt.forEachRow(cursor, new CursorRowCollector(results, cursor, this.items, this.mapper));
        return results;
    }
}
