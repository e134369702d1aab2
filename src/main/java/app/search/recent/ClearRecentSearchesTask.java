/*
 * Runs a Query on the recent-search table with no selection, then notifies observers of
 * RecentSearch.URI. It returns the count from execute.
 */
package app.search.recent;

import com.ralrevex.orionandroid.dbentities.RecentSearch;

import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;

public final class ClearRecentSearchesTask extends ThrowingTask {
    @Override
    public Object executeChecked() {
        Query query = CursorUtils.newQuery();
        query.table = RecentSearch.TABLE;
        int count = query.execute();

        // RecentSearchesQuery watches this URI, so the notification makes it re-read the table.
        CursorUtils.notifyChange(RecentSearch.URI);

        return count;
    }
}
