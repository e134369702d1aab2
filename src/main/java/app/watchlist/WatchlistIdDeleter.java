/*
 * Result callback that deletes every local watchlist entry row whose id equals the stored id each
 * time onResult is called; the result passed in is not read.
 */
package app.watchlist;

import callbacks2.ResultListener;
import app.theme2.CursorUtils;
import app.query.Query;

import com.ralrevex.orionandroid.dbentities.vp.VPWatchlistEntry;

public final class WatchlistIdDeleter implements ResultListener {
    public final String id;

    public WatchlistIdDeleter(String id) {
        this.id = id;
    }

    @Override
    public final void onResult(Object result) {
        String id = this.id;
        Query delete = CursorUtils.newQuery();
        delete.table = VPWatchlistEntry.TABLE;
        delete.selection = "id = ?";
        delete.selectionArgs(id);
        delete.execute();
    }
}
