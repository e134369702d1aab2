/*
 * Serves bookmark lookups for ItemService by wrapping one request object per call in a
 * CancellableTask. Each method builds its request from its arguments and passes it, with the
 * shared I/O executor, to Scheduler.Executors2.newInstance. It then calls build and returns the
 * task after handing it and a text to Intrinsics.B. Six of the twelve methods first pass their
 * argument and its name to Intrinsics.C. Nothing is stored between calls except the executor.
 */
package app.bookmarks3;

import java.util.List;
import java.util.concurrent.ExecutorService;

import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkQuery;
import app.bookmarks.model.BookmarkRequestBundle;
import app.bookmarks.call.BookmarkByIdExecutable;
import app.bookmarks.call.BatchBookmarksExecutable;
import app.bookmarks.call.CachedBookmarksExecutable;
import app.bookmarks.call.ListingBookmarksExecutable;
import app.bookmarks.call.MediaItemBookmarksExecutable;
import app.bookmark2.BookmarkByMediaItemTask;
import app.bookmark2.BookmarkByRecordingTask;
import app.bookmark3.BookmarkLoader;
import app.dvr.boxes.MediaItemBookmarkExecutable;
import app.dvr.boxes.ListingBookmarkExecutable;
import bookmark.ViewStateDataSource;
import app.kotlin.internal.Intrinsics;
import app.task.CancellableTask;
import app.task.Scheduler;
import itemrepository.ItemService;
import concurrency.ExecutorProvider;

public final class BookmarkRepository implements ItemService {
    /**
     * Taken once from the provider's I/O executor and shared by every task this repository builds,
     * so all bookmark requests run on it.
     */
    private final ExecutorService executorService;

    public BookmarkRepository(ExecutorProvider executorServiceFactory) {
        // Runs on the provider passed in, before the executor is fetched from it.
        Intrinsics.C(executorServiceFactory, "executorServiceFactory");
        this.executorService = executorServiceFactory.getIoExecutor();
    }

    @Override
    public CancellableTask<Bookmark> findItemByTitle(String mediaItemId) {
        Intrinsics.C(mediaItemId, "mediaItemId");
        // The media item id goes to MediaItemBookmarkExecutable, which yields a single Bookmark;
        // fetchItemsByQuery uses the plural MediaItemBookmarksExecutable to get a list.
        CancellableTask<Bookmark> build = Scheduler.Executors2
            .newInstance(new MediaItemBookmarkExecutable(mediaItemId), executorService)
            .build();
        Intrinsics.B(build, "newInstance(MediaItemBookmarkExecutable(mediaItemId), executorService).build()");
        return build;
    }

    @Override
    public CancellableTask<List<Bookmark>> fetchItemsByQuery(String parentId) {
        // parentId reaches the executable without the Intrinsics.C step that findItemByTitle runs
        // on its id.
        CancellableTask<List<Bookmark>> build = Scheduler.Executors2
            .newInstance(new MediaItemBookmarksExecutable(parentId), executorService)
            .build();
        Intrinsics.B(build, "newInstance(BookmarksByParentIdExecutable(parentId), executorService).build()");
        return build;
    }

    @Override
    public CancellableTask<List<Bookmark>> fetchItemsByFlag(boolean forceUpdate) {
        // The forceUpdate flag is handed unchanged to BookmarkLoader, and it is this method's only
        // input.
        CancellableTask<List<Bookmark>> build = Scheduler.Executors2.newInstance(
                new BookmarkLoader(forceUpdate), executorService)
            .build();
        Intrinsics.B(build, "newInstance(ViewStatesBookmarksExecutable(forceUpdate), executorService).build()");
        return build;
    }

    @Override
    public CancellableTask<List<Bookmark>> fetchItemsByFilters(List<BookmarkRequestBundle> requestBundle) {
        Intrinsics.C(requestBundle, "requestBundle");
        // Takes the same list type as fetchItemsByCriteria but builds CachedBookmarksExecutable
        // instead of BatchBookmarksExecutable. Of the two, only this one passes the list to
        // Intrinsics.C.
        CancellableTask<List<Bookmark>> build = Scheduler.Executors2.newInstance(
                new CachedBookmarksExecutable(requestBundle), executorService)
            .build();
        Intrinsics.B(build, "newInstance(LegacyCachedBookmarksExecutable(requestBundle), executorService).build()");
        return build;
    }

    @Override
    public CancellableTask<Bookmark> fetchItemByFilter(BookmarkRequestBundle requestBundle) {
        // A single bundle goes to BookmarkByMediaItemTask and yields one Bookmark rather than a
        // list.
        CancellableTask<Bookmark> build = Scheduler.Executors2.newInstance(
                new BookmarkByMediaItemTask(requestBundle), executorService)
            .build();
        Intrinsics.B(build, "newInstance(CachedInLatestBookmarkExecutable(requestBundle), executorService).build()");
        return build;
    }

    @Override
    public CancellableTask<Bookmark> findItemByName(String mediaGroupId) {
        Intrinsics.C(mediaGroupId, "mediaGroupId");
        // Builds the same BookmarkByIdExecutable from mediaGroupId as fetchItemById, so the two
        // methods produce equivalent tasks for the same id.
        CancellableTask<Bookmark> build = Scheduler.Executors2.newInstance(
                new BookmarkByIdExecutable(mediaGroupId), executorService)
            .build();
        Intrinsics.B(build,
            "newInstance(LastWatchedBookmarkByMediaGroupExecutable(mediaGroupId), executorService).build()");
        return build;
    }

    @Override
    public CancellableTask<List<Bookmark>> fetchItemsByRequest(BookmarkQuery params) {
        Intrinsics.C(params, "params");
        // The whole query object is passed to ViewStateDataSource, which supplies the list result.
        CancellableTask<List<Bookmark>> build = Scheduler.Executors2
            .newInstance(new ViewStateDataSource(params), executorService)
            .build();
        Intrinsics.B(build, "newInstance(GetViewStatesByParamsExecutable(params), executorService).build()");
        return build;
    }

    @Override
    public CancellableTask<Bookmark> fetchItemById(String mediaGroupId) {
        Intrinsics.C(mediaGroupId, "mediaGroupId");
        CancellableTask<Bookmark> build = Scheduler.Executors2.newInstance(
                new BookmarkByIdExecutable(mediaGroupId), executorService)
            .build();
        Intrinsics.B(build,
            "newInstance(LastWatchedBookmarkByMediaGroupExecutable(mediaGroupId), executorService).build()");
        return build;
    }

    @Override
    public CancellableTask<Bookmark> fetchItemBySlug(String ndvrId) {
        // ndvrId goes to BookmarkByRecordingTask without an Intrinsics.C step.
        CancellableTask<Bookmark> build = Scheduler.Executors2
            .newInstance(new BookmarkByRecordingTask(ndvrId), executorService)
            .build();
        Intrinsics.B(build, "newInstance(SingleNdvrBookmarkExecutable(ndvrId), executorService).build()");
        return build;
    }

    @Override
    public CancellableTask<List<Bookmark>> fetchItemsByCriteria(List<BookmarkRequestBundle> requestBundle) {
        CancellableTask<List<Bookmark>> build = Scheduler.Executors2.newInstance(
                new BatchBookmarksExecutable(requestBundle), executorService)
            .build();
        Intrinsics.B(build, "newInstance(MultiBookMarkExecutable(requestBundle), executorService).build()");
        return build;
    }

    @Override
    public CancellableTask<Bookmark> findItemByKey(String replayId) {
        Intrinsics.C(replayId, "replayId");
        // replayId builds a ListingBookmarkExecutable for one Bookmark; fetchItemsByKey instead
        // uses ListingBookmarksExecutable with a media group id to get a list.
        CancellableTask<Bookmark> build = Scheduler.Executors2
            .newInstance(new ListingBookmarkExecutable(replayId), executorService)
            .build();
        Intrinsics.B(build, "newInstance(ListingBookmarkExecutable(replayId), executorService).build()");
        return build;
    }

    @Override
    public CancellableTask<List<Bookmark>> fetchItemsByKey(String mediaGroupId) {
        CancellableTask<List<Bookmark>> build = Scheduler.Executors2.newInstance(
                new ListingBookmarksExecutable(mediaGroupId), executorService)
            .build();
        Intrinsics.B(build, "newInstance(BookmarkListByMediaGroupIdExecutable(mediagroupId), executorService).build()");
        return build;
    }
}
