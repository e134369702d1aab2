/*
 * Supplies bookmark subscribables: observeItems builds a new BookmarkSyncLoader and observeItem a
 * new BookmarkFetcher on every call.
 */
package app.bookmarks2;

import app.bookmark3.BookmarkFetcher;
import app.bookmark3.BookmarkSyncLoader;
import app.task.Subscribable;
import itemrepository.ItemObservableSource;

public final class SyncSchedulerFactory implements ItemObservableSource {

    @Override
    public Subscribable observeItems() {
        return new BookmarkSyncLoader();
    }

    @Override
    public Subscribable observeItem() {
        return new BookmarkFetcher();
    }
}
