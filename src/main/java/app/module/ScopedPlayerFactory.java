/*
 * Chooses the AssetsDataSource implementation at build time from the account's capabilities; both
 * choices draw on the scope's ItemListLoader.
 */
package app.module;

import app.assets3.BookmarkedAssetsRepository;
import app.assets3.WatchlistAssetsRepository;
import itemrepository.ItemListLoader;
import app.session5.AccountCapabilities;
import app.util.text.StringHelper;

import app.functional2.p_2;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;

/**
 * Serves AssetsDataSource in the SolroLinFragment scope.
 */
public final class ScopedPlayerFactory extends k implements p_2 {
    public static final ScopedPlayerFactory INSTANCE = new ScopedPlayerFactory();

    public ScopedPlayerFactory() {
        super(2);
    }

    @Override
    public Object I(Object obj, Object obj2) {
        ih0.a scope = (ih0.a) obj;
        // StringHelper.invokeWithChecks receives the receiver and parameters with their names plus
        // the class key, and its result is cast to AccountCapabilities.
        AccountCapabilities capabilities = (AccountCapabilities) StringHelper.invokeWithChecks(scope, "$this$scoped", (fh0.a) obj2, "it", AccountCapabilities.class, null, null);
        // Watchlist enabled yields WatchlistAssetsRepository, otherwise
        // BookmarkedAssetsRepository; the capability is read each time this factory runs.
        if (capabilities.getContentCapabilities().isWatchlistEnabled()) {
            return new WatchlistAssetsRepository((ItemListLoader) scope.Z(x_2.V(ItemListLoader.class), null, null));
        }
        return new BookmarkedAssetsRepository((ItemListLoader) scope.Z(x_2.V(ItemListLoader.class), null, null));
    }
}
