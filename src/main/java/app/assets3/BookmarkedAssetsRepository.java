/*
 * Builds a bookmark lookup for a list of assets. Each asset becomes a media-group request made
 * from its isSingle flag and realId. All requests go into one latest-bookmarks query, which the
 * loader inherited from BaseAssetsRepository runs.
 */
package app.assets3;

import java.util.ArrayList;
import java.util.List;

import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkQuery;
import app.bookmarks.model.BookmarkRequest;
import app.solrolin.SolroLinAssetModel;
import app.util2.AppUtils;
import itemrepository.ItemListLoader;

import kotlin.coroutines.Continuation;

public final class BookmarkedAssetsRepository extends BaseAssetsRepository {
    public BookmarkedAssetsRepository(ItemListLoader bookmarksDataSource) {
        super(bookmarksDataSource);
    }

    @Override
    public Object fetchBookmarks(List<SolroLinAssetModel> list, Continuation<? super List<Bookmark>> continuation) {
        // The size only presets capacity; one request is added per asset in list order, duplicates
        // included, so an empty list yields a query with no requests.
        ArrayList arrayList = new ArrayList(AppUtils.collectionSizeOrDefault(list, 10));
        for (SolroLinAssetModel solroLinAssetModel : list) {
            arrayList.add(new BookmarkRequest.MediaGroupRequest(solroLinAssetModel.isSingle, solroLinAssetModel.realId));
        }
        BookmarkQuery.LatestQuery latestQuery = new BookmarkQuery.LatestQuery(arrayList);
        return this.bookmarksDataSource.fetchItems(latestQuery);
    }
}
