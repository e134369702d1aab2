package app.bookmarks3;

import java.util.List;
import java.util.concurrent.ExecutorService;

import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkQuery;
import app.bookmarks.model.BookmarkRequestBundle;
import app.bookmarks.call.LastWatchedBookmarkByMediaGroupExecutable;
import app.bookmarks.call.MultiBookMarkExecutable;
import app.bookmarks.call.LegacyCachedBookmarksExecutable;
import app.bookmarks.call.BookmarkListByMediaGroupIdExecutable;
import app.bookmarks.call.BookmarksByParentIdExecutable;
import app.bookmark2.CachedInLatestBookmarkExecutable;
import app.bookmark2.SingleNdvrBookmarkExecutable;
import app.bookmark3.ViewStatesBookmarksExecutable;
import app.dvr.boxes.MediaItemBookmarkExecutable;
import app.dvr.boxes.ListingBookmarkExecutable;
import app.viewstates.GetViewStatesByParamsExecutable;
import app.kotlin.internal.Intrinsics;
import app.task.CancellableTask;
import app.task.Scheduler;
import itemrepository.ItemService;
import concurrency.ExecutorProvider;

/**
 * Each method wraps one executable in a new CancellableTask on the IO executor. The executor is
 * the only state this class keeps.
 */
public final class BookmarkRepository implements ItemService {
    private final ExecutorService executorService;

    public BookmarkRepository(ExecutorProvider executorServiceFactory) {
        Intrinsics.C(executorServiceFactory, "executorServiceFactory");
        // The IO executor is fetched once here and shared by every task this repository builds.
        this.executorService = executorServiceFactory.getIoExecutor();
    }

    @Override
    public CancellableTask<Bookmark> findItemByTitle(String mediaItemId) {
        Intrinsics.C(mediaItemId, "mediaItemId");
        CancellableTask<Bookmark> build = Scheduler.Executors2
            .newInstance(new MediaItemBookmarkExecutable(mediaItemId), executorService)
            .build();
        Intrinsics.B(build, "newInstance(MediaItemBookmarkExecutable(mediaItemId), executorService).build()");
        return build;
    }

    @Override
    public CancellableTask<List<Bookmark>> fetchItemsByQuery(String parentId) {
        CancellableTask<List<Bookmark>> build = Scheduler.Executors2
            .newInstance(new BookmarksByParentIdExecutable(parentId), executorService)
            .build();
        Intrinsics.B(build, "newInstance(BookmarksByParentIdExecutable(parentId), executorService).build()");
        return build;
    }

    @Override
    public CancellableTask<List<Bookmark>> fetchItemsByFlag(boolean forceUpdate) {
        // forceUpdate is passed to ViewStatesBookmarksExecutable unchanged.
        CancellableTask<List<Bookmark>> build = Scheduler.Executors2.newInstance(
                new ViewStatesBookmarksExecutable(forceUpdate), executorService)
            .build();
        Intrinsics.B(build, "newInstance(ViewStatesBookmarksExecutable(forceUpdate), executorService).build()");
        return build;
    }

    @Override
    public CancellableTask<List<Bookmark>> fetchItemsByFilters(List<BookmarkRequestBundle> requestBundle) {
        Intrinsics.C(requestBundle, "requestBundle");
        // The whole list goes into a single LegacyCachedBookmarksExecutable task.
        CancellableTask<List<Bookmark>> build = Scheduler.Executors2.newInstance(
                new LegacyCachedBookmarksExecutable(requestBundle), executorService)
            .build();
        Intrinsics.B(build, "newInstance(LegacyCachedBookmarksExecutable(requestBundle), executorService).build()");
        return build;
    }

    @Override
    public CancellableTask<Bookmark> fetchItemByFilter(BookmarkRequestBundle requestBundle) {
        // requestBundle does not go through Intrinsics.C and is passed to
        // CachedInLatestBookmarkExecutable.
        CancellableTask<Bookmark> build = Scheduler.Executors2.newInstance(
                new CachedInLatestBookmarkExecutable(requestBundle), executorService)
            .build();
        Intrinsics.B(build, "newInstance(CachedInLatestBookmarkExecutable(requestBundle), executorService).build()");
        return build;
    }

    @Override
    public CancellableTask<Bookmark> findItemByName(String mediaGroupId) {
        Intrinsics.C(mediaGroupId, "mediaGroupId");
        // Builds the same executable as fetchItemById, so both methods give the same task for a
        // given media group id.
        CancellableTask<Bookmark> build = Scheduler.Executors2.newInstance(
                new LastWatchedBookmarkByMediaGroupExecutable(mediaGroupId), executorService)
            .build();
        Intrinsics.B(build,
            "newInstance(LastWatchedBookmarkByMediaGroupExecutable(mediaGroupId), executorService).build()");
        return build;
    }

    @Override
    public CancellableTask<List<Bookmark>> fetchItemsByRequest(BookmarkQuery params) {
        Intrinsics.C(params, "params");
        CancellableTask<List<Bookmark>> build = Scheduler.Executors2
            .newInstance(new GetViewStatesByParamsExecutable(params), executorService)
            .build();
        Intrinsics.B(build, "newInstance(GetViewStatesByParamsExecutable(params), executorService).build()");
        return build;
    }

    @Override
    public CancellableTask<Bookmark> fetchItemById(String mediaGroupId) {
        Intrinsics.C(mediaGroupId, "mediaGroupId");
        // Same as findItemByName: LastWatchedBookmarkByMediaGroupExecutable built with the media
        // group id.
        CancellableTask<Bookmark> build = Scheduler.Executors2.newInstance(
                new LastWatchedBookmarkByMediaGroupExecutable(mediaGroupId), executorService)
            .build();
        Intrinsics.B(build,
            "newInstance(LastWatchedBookmarkByMediaGroupExecutable(mediaGroupId), executorService).build()");
        return build;
    }

    @Override
    public CancellableTask<Bookmark> fetchItemBySlug(String ndvrId) {
        // ndvrId does not go through Intrinsics.C and is passed to SingleNdvrBookmarkExecutable.
        CancellableTask<Bookmark> build = Scheduler.Executors2
            .newInstance(new SingleNdvrBookmarkExecutable(ndvrId), executorService)
            .build();
        Intrinsics.B(build, "newInstance(SingleNdvrBookmarkExecutable(ndvrId), executorService).build()");
        return build;
    }

    @Override
    public CancellableTask<List<Bookmark>> fetchItemsByCriteria(List<BookmarkRequestBundle> requestBundle) {
        // Takes the same input type as fetchItemsByFilters but builds a MultiBookMarkExecutable
        // instead of the legacy cached one.
        CancellableTask<List<Bookmark>> build = Scheduler.Executors2.newInstance(
                new MultiBookMarkExecutable(requestBundle), executorService)
            .build();
        Intrinsics.B(build, "newInstance(MultiBookMarkExecutable(requestBundle), executorService).build()");
        return build;
    }

    @Override
    public CancellableTask<Bookmark> findItemByKey(String replayId) {
        Intrinsics.C(replayId, "replayId");
        // Takes a replay id for ListingBookmarkExecutable.
        CancellableTask<Bookmark> build = Scheduler.Executors2
            .newInstance(new ListingBookmarkExecutable(replayId), executorService)
            .build();
        Intrinsics.B(build, "newInstance(ListingBookmarkExecutable(replayId), executorService).build()");
        return build;
    }

    @Override
    public CancellableTask<List<Bookmark>> fetchItemsByKey(String mediaGroupId) {
        // Returns a list for the media group, while findItemByName and fetchItemById each return a
        // single bookmark.
        CancellableTask<List<Bookmark>> build = Scheduler.Executors2.newInstance(
                new BookmarkListByMediaGroupIdExecutable(mediaGroupId), executorService)
            .build();
        Intrinsics.B(build, "newInstance(BookmarkListByMediaGroupIdExecutable(mediagroupId), executorService).build()");
        return build;
    }
}
