/*
 * Specializes BaseAssetsRepository for a watchlist. Each loaded chunk is handed to the inherited
 * postChunk. Bookmarks for a list of assets are looked up through one profile query built from
 * each asset's groupType and realId.
 */
package app.assets3;

import java.util.ArrayList;
import java.util.List;

import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkQuery;
import app.bookmarks.model.NavigationTarget;
import app.solrolin.SolroLinAssetModel;
import app.solrolin.SolroLinAssetsChunk;
import app.util2.AppUtils;
import itemrepository.ItemListLoader;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class WatchlistAssetsRepository extends BaseAssetsRepository {
    public WatchlistAssetsRepository(ItemListLoader bookmarksDataSource) {
        super(bookmarksDataSource);
    }

    @Override
    public Object onChunkLoaded(SolroLinAssetsChunk solroLinAssetsChunk, Continuation<? super Unit> continuation) {
        Object postChunk = postChunk(solroLinAssetsChunk, continuation);
        // If postChunk suspended, its marker is passed up so the caller suspends too; otherwise
        // its result is discarded and Unit is returned.
        if (postChunk == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return postChunk;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object fetchBookmarks(List<SolroLinAssetModel> list, Continuation<? super List<Bookmark>> continuation) {
        // Capacity hint only; the query gets one feed target per asset in input order, duplicates
        // included, and none for an empty list.
        ArrayList arrayList = new ArrayList(AppUtils.collectionSizeOrDefault(list, 10));
        for (SolroLinAssetModel solroLinAssetModel : list) {
            arrayList.add(new NavigationTarget.FeedTarget(solroLinAssetModel.groupType, solroLinAssetModel.realId));
        }
        BookmarkQuery.ProfileQuery profileQuery = new BookmarkQuery.ProfileQuery(arrayList);
        return this.bookmarksDataSource.fetchItems(profileQuery);
    }
}
