/*
 * Observes the watchlist entry table and reports whether one item is in the watchlist. Each change
 * of WatchListEntry.URI re-runs the same lookup and sends the boolean to subscribers, and a direct
 * execution returns it.
 */
package watchlist;

import android.net.Uri;

import app.observer.UriObservable;
import app.query.Query;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.watchlistentry.WatchListEntry;

import java.util.Collections;
import java.util.List;

public class WatchlistEntryObserver extends UriObservable {
    public final String itemId;

    public WatchlistEntryObserver(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public List<Uri> getUris() {
        return Collections.singletonList(WatchListEntry.URI);
    }

    @Override
    public void onUriChanged(boolean z, Uri uri) {
        sendResultToSubscribers(isInWatchlist());
    }

    public final boolean isInWatchlist() {
        Query newQuery = CursorUtils.newQuery();
        newQuery.table = WatchListEntry.TABLE;
        newQuery.columns = new String[]{"_id"};
        // Rows whose IS_DELETED is 1 are left out, so an item marked deleted locally already reads
        // as absent; a NULL flag counts as present.
        newQuery.selection = "_id = ? AND (IS_DELETED IS NULL OR IS_DELETED != 1)";
        newQuery.selectionArgs(WatchListEntry.generateId(this.itemId));
        return newQuery.size() != 0;
    }

    @Override
    public Object executeChecked() throws Exception {
        return isInWatchlist();
    }
}
