/*
 * Answers bookmark queries for ItemService by wrapping a loader in a CancellableTask built through
 * Executors2. Most loaders are built with the IO executor taken at construction. Most also carry
 * the active profile id, read from ProfileManager when the task is built. fetchItemsByFlag and
 * fetchItemsByRequest pass no executor, and fetchItemBySlug and fetchItemsByCriteria pass no
 * profile id.
 */
package data.bookmark;

import app.bookmarks.model.Bookmark;

import app.bookmarks.model.BookmarkQuery;

import app.bookmarks.model.BookmarkRequestBundle;

import app.bookmarks.vp.VpBookmarksExecutable;

import app.bookmarks.vp.BundleBookmarksExecutable;

import settings.VpMultiBookmarksExecutable;

import app.bookmarks.vp.BookmarkGroupTypeLookup;

import bookmark.ViewStateBookmarkRequest;

import bookmark.ViewStateDataSource;

import playback.bookmark.ContentItemLoadTask;

import playback.bookmark.ListingReplayLoadTask;

import playback.bookmark.BookmarkLoadTask;

import concurrency.ExecutorProvider;

import app.task.CancellableTask;

import app.task.TaskFactory;

import app.task.Scheduler.Executors2;

import itemrepository.ItemService;

import app.profiles2.ProfileManager;

import app.filter.RequestFilter;

import app.kotlin.internal.j;

import java.util.List;

import java.util.concurrent.ExecutorService;
import kotlin.collections.CollectionsKt;

public final class BookmarkRepositoryImpl implements ItemService {
    public final ProfileManager activeProfileHolder;
    public final ExecutorService executor;

    public BookmarkRepositoryImpl(final ExecutorProvider executorServiceFactory, final ProfileManager activeProfileHolder) {
        j.C(executorServiceFactory, "executorServiceFactory");
        j.C(activeProfileHolder, "activeProfileHolder");
        this.activeProfileHolder = activeProfileHolder;
        // The executor is fixed once here, so each task given it shares one IO executor.
        this.executor = executorServiceFactory.getIoExecutor();
    }

    @Override
    public CancellableTask<Bookmark> findItemByTitle(final String mediaItemId) {
        j.C((Object)mediaItemId, "mediaItemId");
        // The profile id is captured when the task is built, so a profile switch afterwards does
        // not change this task.
        final CancellableTask<Bookmark> task = Executors2.newInstance(new ContentItemLoadTask(mediaItemId, this.activeProfileHolder.getActiveProfileId()), this.executor)
                .build();
        j.B(task, "newInstance(SingleMediaItemBookmarkByIdExecutable(mediaItemId, activeProfileHolder.activeProfileId), executor).build()");
        return task;
    }

    @Override
    public CancellableTask<List<Bookmark>> fetchItemsByQuery(final String parentId) {

        // The single parent id becomes a one-element list.
        final List<String> listOfSingle = CollectionsKt.listOf(parentId);
        final String activeProfileId = this.activeProfileHolder.getActiveProfileId();

        // The list fills the fifth RequestFilter slot, while fetchItemsByKey fills the sixth, so
        // the two queries filter on different fields.
        RequestFilter requestFilter =     new RequestFilter(null, activeProfileId, null, null, listOfSingle, null, null, null, null, null, null, null, null, null, 16365);
        final CancellableTask<List<Bookmark>> task = Executors2.newInstance(new VpBookmarksExecutable(requestFilter), this.executor)
                .build();
        j.B(task, "newInstance(GetBookmarksExecutable(RequestFilter(seasonId = listOf(parentId), profileId = activeProfileHolder.activeProfileId)), executor).build()");
        return task;
    }

    @Override
    public CancellableTask<List<Bookmark>> fetchItemsByFlag(final boolean flag) {

        // The flag is never read: the result is always an empty list, and no executor is supplied.
        CancellableTask<List<Bookmark>> task =
                Executors2.newInstance(new EmptyBookmarksExecutable())
                .build();
        j.B(task, "newInstance(\n                    object : BaseExecutableWithCondition<List<Bookmark>>() {\n                        override fun executeChecked(): List<Bookmark> = emptyList()\n                    }\n            ).build()");
        return task;
    }

    @Override
    public CancellableTask<List<Bookmark>> fetchItemsByFilters(final List<BookmarkRequestBundle> requestBundle) {
        j.C(requestBundle, "requestBundle");
        // All bundles are sent in one loader together with the current profile id.
        CancellableTask<List<Bookmark>> task = Executors2.newInstance(new BundleBookmarksExecutable(requestBundle, activeProfileHolder.getActiveProfileId()), executor)
                .build();
        j.B(task, "newInstance(VpCachedBookmarksExecutable(requestBundle, activeProfileHolder.activeProfileId), executor).build()");
        return task;
    }

    @Override
    public CancellableTask<Bookmark> fetchItemByFilter(final BookmarkRequestBundle requestBundle) {

        // A single bundle plus the profile id yields one bookmark.
        CancellableTask<Bookmark> task = Executors2.newInstance(new ViewStateBookmarkRequest(requestBundle,
                                                             activeProfileHolder.getActiveProfileId()),
                        executor)
                .build();
        j.B(task, "newInstance(CachedViewStatesBookmarkExecutable(requestBundle, activeProfileHolder.activeProfileId), executor).build()");
        return task;
    }

    @Override
    public CancellableTask<Bookmark> findItemByName(final String mediaGroupId) {
        j.C((Object)mediaGroupId, "mediaGroupId");


        // This builds the same loader as fetchItemById, so both methods give identical tasks for
        // the same id.
        CancellableTask<Bookmark> task = Executors2.newInstance(new BookmarkGroupTypeLookup(mediaGroupId,
                                                             activeProfileHolder.getActiveProfileId()),
                        executor)
                .build();
        j.B(task, "newInstance(LastItemIdForMediaGroupExecutable(mediaGroupId, activeProfileHolder.activeProfileId), executor).build()");
        return task;
    }

    @Override
    public CancellableTask<List<Bookmark>> fetchItemsByRequest(final BookmarkQuery params) {
        j.C(params, "params");
        // Only the query object is passed: there is no profile id and no executor.
        CancellableTask<List<Bookmark>> task = Executors2.newInstance(new ViewStateDataSource(params))
                .build();
        j.B(task, "newInstance(GetViewStatesByParamsExecutable(params)).build()");
        return task;
    }

    @Override
    public CancellableTask<Bookmark> fetchItemById(final String mediaGroupId) {
        j.C((Object)mediaGroupId, "mediaGroupId");

        // This matches findItemByName, including the loader and the profile id.
        CancellableTask<Bookmark> task = Executors2.newInstance(new BookmarkGroupTypeLookup(mediaGroupId,
                                                             activeProfileHolder.getActiveProfileId()),
                        executor)
                .build();
        j.B(task, "newInstance(LastItemIdForMediaGroupExecutable(mediaGroupId, activeProfileHolder.activeProfileId), executor).build()");
        return task;
    }

    @Override
    public CancellableTask<Bookmark> fetchItemBySlug(final String ndvrId) {

        // The loader gets only the id, with no profile scoping.
        final CancellableTask<Bookmark> task = Executors2.newInstance(new BookmarkLoadTask(ndvrId), executor)
                .build();
        j.B(task, "newInstance(SingleNdvrBookmarkExecutable(ndvrId), executor).build()");
        return task;
    }

    @Override
    public CancellableTask<List<Bookmark>> fetchItemsByCriteria(final List<BookmarkRequestBundle> requestBundle) {
        // Unlike fetchItemsByFilters, the bundles go to the loader without a profile id.
        CancellableTask<List<Bookmark>> task =
                Executors2.newInstance(new VpMultiBookmarksExecutable(requestBundle), executor)
                .build();
        j.B(task, "newInstance(VpMultiBookmarksExecutable(requestBundle), executor).build()");
        return task;
    }

    @Override
    public CancellableTask<Bookmark> findItemByKey(final String replayId) {
        j.C((Object)replayId, "replayId");

        // The replay id and the active profile id together select one bookmark.
        CancellableTask<Bookmark> task = Executors2.newInstance(new ListingReplayLoadTask(replayId,
                                                             activeProfileHolder.getActiveProfileId()),
                        executor)
                .build();
        j.B(task, "newInstance(SingleReplayBookmarkByIdExecutable(replayId, activeProfileHolder.activeProfileId), executor).build()");
        return task;
    }

    @Override
    public CancellableTask<List<Bookmark>> fetchItemsByKey(final String mediagroupId) {

        final List<String> listOfSingle = CollectionsKt.listOf(mediagroupId);
        final String activeProfileId = this.activeProfileHolder.getActiveProfileId();

        // The one-element list sits in the sixth RequestFilter slot, unlike the fifth slot used by
        // fetchItemsByQuery.
        RequestFilter requestFilter =                new RequestFilter(null, activeProfileId, null, null, null, listOfSingle, null, null, null, null, null, null, null, null, 16349);
        final CancellableTask<List<Bookmark>> task = Executors2.newInstance(new VpBookmarksExecutable(requestFilter), this.executor)
                .build();
        j.B(task, "newInstance(GetBookmarksExecutable(RequestFilter(showId = listOf(mediagroupId), profileId = activeProfileHolder.activeProfileId)), executor).build()");
        return task;
    }
}
