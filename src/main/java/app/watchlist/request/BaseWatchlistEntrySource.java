/*
 * Supplies the shared plumbing for watchlist entry sources: a CastEventSource fetched from the
 * Koin root scope through a Lazy delegate, and an id-based fetch. fetchEntriesById turns each
 * download item into a request bundle and sends them all at once. Subclasses add their own
 * fetchEntriesByCrid and reach the same service through getService.
 */
package app.watchlist.request;

import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkRequestBundle;
import app.util2.AppUtils;
import app.offline2.DownloadItem;
import app.task.CancellableTask;
import itemrepository.CastEventSource;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseWatchlistEntrySource implements WatchlistEntrySource, KoinComponent {
    public final Lazy service$delegate;

    public BaseWatchlistEntrySource() {
        // The root scope is taken now; the service itself is resolved on first use.
        final Scope rootScope = getKoin().getRootScope();
        this.service$delegate = AppUtils.lazyValue((Function0)(new Function0() {
            public Object invoke() {
                return rootScope.get(Reflection.getOrCreateKotlinClass(CastEventSource.class), null, null);
            }
        }));
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public CancellableTask<List<Bookmark>> fetchEntriesById(final List<? extends DownloadItem> assets) {
        Intrinsics.checkNotNullParameter(assets, "assets");
        // Presizes the list from the assets; 10 is only a fallback capacity, and the list still
        // grows past it.
        final ArrayList<BookmarkRequestBundle> bundles = new ArrayList<>(AppUtils.collectionSizeOrDefault((Iterable)assets, 10));
        Iterator iterator = assets.iterator();

        while(iterator.hasNext()) {
            DownloadItem asset = (DownloadItem)iterator.next();
            String id = asset.getId();
            Intrinsics.checkNotNullExpressionValue(id, "asset.id");
            boolean isReplay = asset.isReplay();
            // Each asset gives one bundle, in input order, with its replay flag encoded as 1 and
            // any other item as 0.
            bundles.add(new BookmarkRequestBundle(id, isReplay ? 1 : 0));
        }

        // Every bundle goes out in a single filter request through the shared service.
        return this.getService().get().fetchItemsByFilters(bundles);
    }

    /**
     * The first call resolves the service from the root scope captured in the constructor; Lazy
     * returns that same instance on later calls.
     */
    public final CastEventSource getService() {
        return (CastEventSource)this.service$delegate.getValue();
    }
}
