package querying;

import app.cursor2.CursorWrapper2;
import app.query.Query;

/** Runs a query with its selection values bound as parameters. */
public final class QueryRunner {
    private QueryRunner() {
    }

    /** The query's first rows (at most limit), with the cursor on the first; null when there are none. */
    public static CursorWrapper2 buildWithArgs(Query query, Object[] args, int limit) {
        return query.selectionArgs(args).limit(limit).first();
    }
}
