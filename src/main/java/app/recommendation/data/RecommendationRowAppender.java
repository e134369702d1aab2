package app.recommendation.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Callback handed to forEachRow. It maps the row the cursor is on when invoked, using the load
 * task's recommendationsFactory.
 */
public final class RecommendationRowAppender extends Lambda implements Function0 {
    public final ArrayList rows;
    public final Cursor cursor;
    public final List items;
    public final RecommendationsLoadTask loadTask;

    public RecommendationRowAppender(ArrayList rows, Cursor cursor, List items, RecommendationsLoadTask loadTask) {
        super(0);
        this.rows = rows;
        this.cursor = cursor;
        this.items = items;
        this.loadTask = loadTask;
    }

    @Override
    public Object invoke() {
        Collection collection = this.rows;
        Cursor cursor = this.cursor;
        // The mapped item goes into the shared item list; the rows only collect the add results.
        collection.add(this.items.add(this.loadTask.recommendationsFactory.invoke(cursor)));
        return Unit.INSTANCE;
    }
}
