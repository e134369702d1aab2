/*
 * Runnable that runs an episode query for the value of the loader's profileProvider and appends
 * all its results to the list passed in.
 */
package watchlist;

import java.util.Collection;
import java.util.List;

import app.episodes4.EpisodeQuery;

public final class ExtraItemsLoader implements Runnable {
    public final WatchlistItemsLoader loader;
    public final List items;

    @Override
    public final void run() {
        WatchlistItemsLoader watchlistItemsLoader = this.loader;
        this.items.addAll((Collection) new EpisodeQuery(watchlistItemsLoader.profileProvider.getValue()).execute());
    }

    public ExtraItemsLoader(WatchlistItemsLoader watchlistItemsLoader, List list) {
        this.loader = watchlistItemsLoader;
        this.items = list;
    }
}
