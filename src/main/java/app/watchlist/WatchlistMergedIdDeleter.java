/*
 * Result callback that deletes every local watchlist entry row whose mergedId equals the stored
 * value whenever onResult runs, ignoring the result. It matches WatchlistIdDeleter except for the
 * column it filters on.
 */
package app.watchlist;

import callbacks2.ResultListener;
import app.theme2.CursorUtils;
import app.query.Query;

import com.ralrevex.orionandroid.dbentities.vp.VPWatchlistEntry;

public final class WatchlistMergedIdDeleter implements ResultListener {
    public final String mergedId;

    public WatchlistMergedIdDeleter(String mergedId) {
        this.mergedId = mergedId;
    }

    @Override
    public final void onResult(Object result) {
        String id = this.mergedId;
        Query delete = CursorUtils.newQuery();
        delete.table = VPWatchlistEntry.TABLE;
        delete.selection = "mergedId = ?";
        delete.selectionArgs(id);
        delete.execute();
    }
}
