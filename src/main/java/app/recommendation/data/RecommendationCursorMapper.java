/*
 * One-argument function that maps a cursor to recommendation items. For each row it runs a
 * RecommendationRowAppender, which appends the mapped item to the shared items list and records
 * the result of that add in a separate rows list, the value returned here.
 */
package app.recommendation.data;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RecommendationCursorMapper extends Lambda implements Function1 {
    public final List items;
    public final RecommendationsLoadTask loadTask;

    public RecommendationCursorMapper(List items, RecommendationsLoadTask loadTask) {
        super(1);
        this.items = items;
        this.loadTask = loadTask;
    }

    @Override
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList rows = StringHelper.newEmptyList(cursor, "cursor");
        // The items list and the load task are handed to every row's appender, so all rows feed
        // the same list.
        CommonExtensionsKt.forEachRow(cursor, new RecommendationRowAppender(rows, cursor, this.items, this.loadTask));
        return rows;
    }
}
