/*
 * Runnable that builds a watchlist listings query from the given item service and the loader's
 * watchlistProvider and profileProvider values, runs it and appends every result to the shared
 * list. WatchlistItemsLoader runs it after ExtraItemsLoader on the same list, so these results
 * follow the episode results until the list is sorted.
 */
package watchlist;

import java.util.Collection;
import java.util.List;

import itemrepository.ItemService;
import app.cursor3.WatchListListingsQuery;

public final class RemoteItemsLoader implements Runnable {
    public final WatchlistItemsLoader loader;
    public final List items;
    public final ItemService itemService;

    @Override
    public final void run() {
        WatchlistItemsLoader watchlistItemsLoader = this.loader;
        List list = this.items;
        ItemService service = this.itemService;
        list.addAll((Collection) new WatchListListingsQuery(service, watchlistItemsLoader.watchlistProvider.getValue(), watchlistItemsLoader.profileProvider.getValue()).execute());
    }

    public RemoteItemsLoader(WatchlistItemsLoader watchlistItemsLoader, List list, ItemService itemService) {
        this.loader = watchlistItemsLoader;
        this.items = list;
        this.itemService = itemService;
    }
}
