package app.search.recent;

import android.database.Cursor;

import java.util.ArrayList;
import kotlin.Unit;

/**
 * Called by forEachRow for each row; maps the current row of cursor and appends the result to
 * rows.
 */
public final class RecentSearchRowCollector extends rf0.Lambda implements qf0.a {
    public final ArrayList rows;
    public final qf0.l mapper;
    public final Cursor cursor;

    public RecentSearchRowCollector(ArrayList rows, qf0.l mapper, Cursor cursor) {
        super(0);
        this.rows = rows;
        this.mapper = mapper;
        this.cursor = cursor;
    }

    @Override
    public Object invoke() {
        this.rows.add(mapper.invoke(cursor));
        return Unit.INSTANCE;
    }
}
