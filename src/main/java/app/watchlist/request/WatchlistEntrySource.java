/*
 * Contract for fetching bookmarks for a list of download items, keyed either by CRID or by id,
 * returned as a cancellable task.
 */
package app.watchlist.request;

import app.bookmarks.model.Bookmark;
import app.offline2.DownloadItem;
import app.task.CancellableTask;

import java.util.List;

public interface WatchlistEntrySource {
    CancellableTask<List<Bookmark>> fetchEntriesByCrid(List<? extends DownloadItem> list);
    CancellableTask<List<Bookmark>> fetchEntriesById(List<? extends DownloadItem> list);
}
