/*
 * Turns every row of a recent-search cursor into a list entry. invoke creates the list and hands
 * forEachRow a RecentSearchRowCollector sharing that list, the mapper and the cursor.
 */
package app.search.recent;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;

public final class RecentSearchListMapper extends rf0.Lambda implements Function1 {
    public final Function1 mapper;

    public RecentSearchListMapper(Function1 mapper) {
        super(1);
        this.mapper = mapper;
    }

    @Override
    public Object invoke(Object o) {
        Cursor cursor = (Cursor) o;
        ArrayList list = StringHelper.newEmptyList(cursor, "cursor");
        // Rows are appended in cursor order, so the list keeps the query's newest-first ordering.
        CommonExtensionsKt.forEachRow(cursor, new RecentSearchRowCollector(list, mapper, cursor));
        return list;
    }
}
