/*
 * Builds bookmark lookups as navigation targets and sends them together in one ProfileQuery
 * through the inherited service. A replay becomes a listing target keyed by its listing CRID. Any
 * other item becomes a media-item target carrying its media type, a resolved title id and its root
 * id.
 */
package app.watchlist.request;

import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkQuery;
import app.bookmarks.model.NavigationTarget;
import app.util2.AppUtils;
import app.quamerio.AssetTitleIdLoader;
import app.offline2.DownloadItem;
import app.task.CancellableTask;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class MappedWatchlistEntrySource extends BaseWatchlistEntrySource {
    @Override
    public CancellableTask<List<Bookmark>> fetchEntriesByCrid(List<? extends DownloadItem> assets) {
        Intrinsics.checkNotNullParameter(assets, "assets");
        int size = AppUtils.collectionSizeOrDefault((Iterable)assets, 10);
        final ArrayList<NavigationTarget> navigationTargets = new ArrayList<>(size);

        for (final DownloadItem download : assets) {
            Object target;
            if (download.isReplay()) {
                target = new NavigationTarget.ListingTarget(download.getListingCridImiId());
            } else {
                final String id = download.getId();
                Intrinsics.checkNotNullExpressionValue(id, "asset.id");
                // The loader runs synchronously, once for each non-replay asset, inside the loop,
                // so a long asset list means that many lookups before the query is sent.
                final String mediaItemIdLoader = (String) new AssetTitleIdLoader(id).execute();
                // When the loader gives null, the raw asset id is sent instead. Either way the
                // root id goes along with it.
                target = new NavigationTarget.MediaItemTarget(download.getMediaType(), mediaItemIdLoader == null ? download.getId() : mediaItemIdLoader, download.getRootId());
            }

            navigationTargets.add((NavigationTarget) target);
        }

        final BookmarkQuery.ProfileQuery profileQuery = new BookmarkQuery.ProfileQuery(navigationTargets);
        return this.getService().get().fetchItemsByRequest(profileQuery);

    }
}
