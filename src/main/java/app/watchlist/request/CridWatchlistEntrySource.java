/*
 * Fetches the latest bookmark for each download item using a single identifier per item. The
 * item's listing CRID is used only when the account's content capabilities report connected and
 * the item is a replay; otherwise its id is used. All requests are wrapped in one LatestQuery and
 * sent through the inherited service.
 */
package app.watchlist.request;

import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkQuery;
import app.bookmarks.model.BookmarkRequest;
import app.util2.AppUtils;
import app.offline2.DownloadItem;
import app.session5.AccountCapabilities;
import app.task.CancellableTask;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class CridWatchlistEntrySource extends BaseWatchlistEntrySource {
    public final AccountCapabilities appConfig;

    public CridWatchlistEntrySource(AccountCapabilities appConfig) {
        super();
        this.appConfig = appConfig;
        Intrinsics.checkNotNullParameter(appConfig, "appConfig");
    }

    @Override
    public CancellableTask<List<Bookmark>> fetchEntriesByCrid(List<? extends DownloadItem> assets) {
        Intrinsics.checkNotNullParameter(assets, "assets");
        ArrayList<BookmarkRequest.OtherRequest> requests = new ArrayList<>(AppUtils.collectionSizeOrDefault((Iterable)assets, 10));

        for(DownloadItem asset : assets) {
            // For example, a replay on a connected account sends its listing CRID. A replay on an
            // unconnected account sends getId, and so does any non-replay.
            String assetCrid = appConfig.getContentCapabilities().isConnected() && asset.isReplay() ? asset.getListingCridImiId() : asset.getId();
            requests.add(new BookmarkRequest.OtherRequest(assetCrid));
        }

        BookmarkQuery.LatestQuery query = new BookmarkQuery.LatestQuery(requests);
        return getService().get().fetchItemsByRequest(query);
    }
}
