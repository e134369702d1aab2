/*
 * Item handler bound to a SavedContentFragment that, when an item is selected, only reports the
 * "short swipe" / "Done" action through the host's view model.
 */
package app.savedcontent;

import java.util.List;

import app.myvideos.recordings.BaseRecordingsFragment;
import watchlist.WatchListItem;

public class SwipeDoneCallback extends BaseRecordingsFragment<List<WatchListItem>, WatchListItem>.ItemHandler {

    public final SavedContentFragment host;

    public SwipeDoneCallback(SavedContentFragment host) {
        // host.super() makes host the enclosing instance of the inner ItemHandler.
        host.super();
        this.host = host;
    }

    @Override
    public void onItemSelected(WatchListItem item) {
        WatchListItem watchListItem = item;
        host.viewModel.trackItemAction(watchListItem, "short swipe", "Done");
    }

}
