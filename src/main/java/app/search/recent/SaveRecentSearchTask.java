/*
 * Runs one Query on the recent-search table, limited to rows whose NAME_BY_RESULT_TYPE equals
 * searchResultName. It then notifies RecentSearch.URI and returns TRUE without checking the
 * outcome.
 */
package app.search.recent;

import com.ralrevex.orionandroid.dbentities.RecentSearch;

import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;

public final class SaveRecentSearchTask extends ThrowingTask {

    public final String searchResultName;

    public SaveRecentSearchTask(String searchResultName) {
        rf0.Intrinsics.C(searchResultName, "searchResultName");
        this.searchResultName = searchResultName;
    }

    @Override
    public Object executeChecked() {
        Query query = CursorUtils.newQuery();
        query.table = RecentSearch.TABLE;
        query.selection = "NAME_BY_RESULT_TYPE = ?";
        query.selectionArgs(searchResultName);
        query.execute();

        // The notification makes RecentSearchesQuery reload.
        CursorUtils.notifyChange(RecentSearch.URI);

        return Boolean.TRUE;
    }
}
