/*
 * Editorial loader that sends the unmerged model on as soon as it is read. It then fetches
 * bookmarks by giving the sync service one feed target per item, built from the item's groupType
 * and realId.
 */
package app.editorial;

import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkQuery;
import app.bookmarks.model.NavigationTarget;
import app.util2.AppUtils;

import itemrepository.ItemListLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GroupTypeSyncLoader extends EditorialLoader {

    public GroupTypeSyncLoader(String feedId) {
        super(feedId);
    }

    @Override
    public void onModelLoaded(EditorialModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        // This is called before mergeEditorialItems, so what is sent here has no bookmark data
        // yet.
        sendResultToSubscribers(model);
    }

    @Override
    public List<Bookmark> buildJalneRo(List<EditorialItem> editorialItems) {
        Intrinsics.checkNotNullParameter(editorialItems, "editorialItems");
        ArrayList targets = new ArrayList(AppUtils.collectionSizeOrDefault((Iterable) editorialItems, 10));
        Iterator iterator = editorialItems.iterator();

        while (iterator.hasNext()) {
            EditorialItem item = (EditorialItem) iterator.next();
            targets.add(new NavigationTarget.FeedTarget(item.groupType, item.realId));
        }

        // Targets stay in item order, but mergeEditorialItems matches results by id, not by
        // position.
        BookmarkQuery.ProfileQuery query = new BookmarkQuery.ProfileQuery(targets);
        return ((ItemListLoader) syncService.getValue()).fetchItems(query);
    }
}
