/*
 * Editorial loader that fetches bookmarks with a BookmarkQuery.LatestQuery holding one media-group
 * request per item, built from the item's isSingle flag and realId. It keeps the base no-op
 * onModelLoaded, so only the merged model leaves executeChecked.
 */
package app.editorial;

import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkQuery;
import app.bookmarks.model.BookmarkRequest;
import app.util2.AppUtils;

import itemrepository.ItemListLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ItemSyncLoader extends EditorialLoader {
    public ItemSyncLoader(String feedId) {
        super(feedId);
    }

    @Override
    public List<Bookmark> buildJalneRo(List<EditorialItem> editorialItems) {
        Intrinsics.checkNotNullParameter(editorialItems, "editorialItems");
        ArrayList requests = new ArrayList(AppUtils.collectionSizeOrDefault((Iterable) editorialItems, 10));
        Iterator iterator = editorialItems.iterator();

        while (iterator.hasNext()) {
            EditorialItem item = (EditorialItem) iterator.next();
            requests.add(new BookmarkRequest.MediaGroupRequest(item.isSingle, item.realId));
        }

        // Request order follows item order, but results are matched back by realId.
        BookmarkQuery.LatestQuery query = new BookmarkQuery.LatestQuery(requests);
        return ((ItemListLoader) syncService.getValue()).fetchItems(query);
    }
}
