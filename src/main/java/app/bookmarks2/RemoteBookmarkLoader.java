/*
 * Fetches bookmarks for a list of recording ids from the injected data source alone, wrapping each
 * id in a RecordingRequest2 and sending them together as one LatestQuery.
 */
package app.bookmarks2;

import java.util.ArrayList;
import java.util.List;

import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkQuery;
import app.bookmarks.model.BookmarkRequest;
import app.util2.AppUtils;
import itemrepository.ItemListLoader;
import itemrepository.ItemsByIdLoader;
import kotlin.collections.CollectionsKt;

public final class RemoteBookmarkLoader implements ItemsByIdLoader {
    public final ItemListLoader bookmarkDataSource;

    public RemoteBookmarkLoader(ItemListLoader bookmarkDataSource) {
        this.bookmarkDataSource = bookmarkDataSource;
    }

    @Override
    public List<Bookmark> fetchItemsByIds(List<String> recordingIdList) {
        // collectionSizeOrDefault returns the list's size for a List, so the capacity matches the
        // input; the data source's list is returned as is.
        List requests = new ArrayList(CollectionsKt.collectionSizeOrDefault(recordingIdList, 10));
        for (String recordingId : recordingIdList) {
            requests.add(new BookmarkRequest.RecordingRequest2(recordingId));
        }

        return bookmarkDataSource.fetchItems(new BookmarkQuery.LatestQuery(requests));
    }
}
