/*
 * Resolves bookmarks for a list of ids in two steps. It first runs a BookmarkLoadTask per id on
 * the calling thread, then fetches, in one ProfileQuery batch from the injected data source, every
 * id that produced no bookmark.
 */
package app.bookmarks2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;



import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkQuery;
import app.bookmarks.model.NavigationTarget;
import itemrepository.ItemListLoader;
import itemrepository.ItemsByIdLoader;
import playback.bookmark.BookmarkLoadTask;

public final class LocalFirstBookmarkLoader implements ItemsByIdLoader {
    public final ItemListLoader bookmarkDataSource;

    public LocalFirstBookmarkLoader(ItemListLoader bookmarkDataSource) {
        this.bookmarkDataSource = bookmarkDataSource;
    }

    @Override
    public List<Bookmark> fetchItemsByIds(List<String> recordingIdList) {
        List<Bookmark> fetchedBookmarks = new ArrayList<>();
        List recordingTargets = new ArrayList();
        Iterator<String> iterator = recordingIdList.iterator();

        // bookmarks missing locally are requested from the data source afterwards
        while (iterator.hasNext()) {
            String id = iterator.next();
            NavigationTarget.RecordingTarget target = null;
            BookmarkLoadTask task = new BookmarkLoadTask(id);
            Bookmark bookmark = (Bookmark) task.execute();
            if (bookmark == null) {
                target = new NavigationTarget.RecordingTarget(id);
            } else {
                fetchedBookmarks.add(bookmark);
            }

            if (target != null) {
                recordingTargets.add(target);
            }
        }

        // The remote call is skipped when every id was found locally, which includes an empty
        // input. Remote results are appended after all local hits, so ids a, b and c with only b
        // missing give a, c, then b's results. The returned list is an unmodifiable copy.
        if (!recordingTargets.isEmpty()) {
            fetchedBookmarks.addAll(bookmarkDataSource.fetchItems(new BookmarkQuery.ProfileQuery(recordingTargets)));
        }

        return java.util.Collections.unmodifiableList(new java.util.ArrayList<>(fetchedBookmarks));
    }
}
