/*
 * Collects bookmarks for a latest-bookmarks query by running one suspend lambda per request in the
 * query's paramsList through forEachParallel. Each invocation checks the request's subtype and
 * calls a matching static append helper, which looks the bookmark up and adds it to one shared
 * synchronized list that fetchItems returns. Store lookups go through the injected ItemStore,
 * parent listings through the injected CastEventSource, recordings and request bundles through a
 * second CastEventSource resolved lazily from the Koin root scope, and last-watched lookups
 * through BookmarkByIdExecutable. An exception from a helper is caught inside the lambda and
 * returned as a failure value instead of being thrown.
 */
package bookmarks;

import app.bookmarks.call.BookmarkByIdExecutable;
import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkQuery;
import app.bookmarks.model.BookmarkQuery.LatestQuery;
import app.bookmarks.model.BookmarkRequest;
import app.bookmarks.model.BookmarkRequest.LastWatchedMediaItemRequest;
import app.bookmarks.model.BookmarkRequest.ListingByParentRequest;
import app.bookmarks.model.BookmarkRequest.MediaGroupRequest;
import app.bookmarks.model.BookmarkRequest.MediaItemByParentRequest;
import app.bookmarks.model.BookmarkRequest.OtherRequest;
import app.bookmarks.model.BookmarkRequest.RecordingRequest2;
import app.bookmarks.model.BookmarkRequest.RequestBundleRequest;
import app.bookmarks.model.BookmarkRequestBundle;
import app.util.CommonExtensionsKt;
import itemrepository.CastEventSource;
import itemrepository.ItemListLoader;
import itemrepository.ItemService;
import itemrepository.ItemStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;
import app.util2.AppUtils;

public final class LatestBookmarkDataSource implements ItemListLoader, KoinComponent {

    /**
     * Resolved from the Koin root scope on its first getValue, which happens only when a recording
     * or request-bundle request is handled.
     */
    public final Lazy bookmarkFactory;
    /**
     * Local item store read by the others helper by id and by the media-group helper by title.
     */
    public final ItemStore bookmarksHolder;
    /**
     * Used only by the listing-by-parent and media-item-by-parent helpers; bookmarkFactory serves
     * recordings and bundles.
     */
    public final CastEventSource bookmarkFactoryFacade;

    public LatestBookmarkDataSource(ItemStore latestBookmarksHolder,
                                          CastEventSource bookmarkFactoryFacade) {
        Intrinsics.checkNotNullParameter(latestBookmarksHolder, "latestBookmarksHolder");
        Intrinsics.checkNotNullParameter(bookmarkFactoryFacade, "bookmarkFactoryFacade");
        bookmarksHolder = latestBookmarksHolder;
        this.bookmarkFactoryFacade = bookmarkFactoryFacade;
        // The root scope is captured now, but the CastEventSource lookup in it is deferred until
        // the lazy value is first read.
        Scope rootScope = getKoin().getRootScope();

        this.bookmarkFactory = AppUtils.lazy(new Function0() {
            @Override
            public Object invoke() {
                return rootScope.get(Reflection.getOrCreateKotlinClass(CastEventSource.class), null, null);
            }
        });
    }

    @Override
    public List<Bookmark> fetchItems(BookmarkQuery dataSourceParams) {
        Intrinsics.checkNotNullParameter(dataSourceParams, "dataSourceParams");
        // Created before the type checks so every return path hands back this same list;
        // synchronized because the lambda's invocations started by forEachParallel all append to
        // it.
        final List bookmarks = Collections.synchronizedList(new ArrayList());
        Intrinsics.checkNotNullExpressionValue(bookmarks, "synchronizedList(mutableListOf())");
        // Any query other than a LatestQuery, or one with a null paramsList, yields the empty list
        // without starting any work.
        LatestQuery latestQuery = dataSourceParams instanceof LatestQuery ? (LatestQuery) dataSourceParams : null;
        if (latestQuery == null) {
            return bookmarks;
        }

        List paramsList = latestQuery.paramsList;
        if (paramsList == null) {
            return bookmarks;
        }

        // Suspend lambda taking one BookmarkRequest; the instance built below is only a template,
        // since invoke and create each make a fresh instance and set its request, so separate
        // invocations never share the request field.
        @DebugMetadata(c = "com.ralrevex.orionandroid.bookmarks.source.LatestBookmarkDataSource$load$1", f = "LatestBookmarkDataSource.kt", l = {}, m = "invokeSuspend")
        final class LoadBookmarksCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

            public Object request;

            public LoadBookmarksCoroutine(Continuation<? super LoadBookmarksCoroutine> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public Object invoke(Object p1, Object p2) {
                BookmarkRequest bookmarkRequest = (BookmarkRequest) p1;
                Continuation continuation = (Continuation) p2;
                LoadBookmarksCoroutine coroutine = new LoadBookmarksCoroutine(continuation);
                coroutine.request = bookmarkRequest;
                // invoke runs the body at once with Unit as its resume value instead of going
                // through create.
                return coroutine.invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                AppUtils.throwOnFailure(result);
                BookmarkRequest request = (BookmarkRequest) this.request;
                Object result2;
                try {
                    // Subtype dispatch: a request matching none of these types adds nothing yet
                    // still completes with Unit.
                    if (request instanceof MediaGroupRequest) {
                        MediaGroupRequest r3 = (MediaGroupRequest) request;
                        appendJalneRo(LatestBookmarkDataSource.this, bookmarks, r3);
                    } else if (request instanceof RecordingRequest2) {
                        RecordingRequest2 r3_1 = (RecordingRequest2) request;
                        appendRecordings(LatestBookmarkDataSource.this, bookmarks, r3_1);
                    } else if (request instanceof RequestBundleRequest) {
                        RequestBundleRequest r3_2 = (RequestBundleRequest) request;
                        appendRequestBundle(LatestBookmarkDataSource.this, bookmarks, r3_2);
                    } else if (request instanceof ListingByParentRequest) {
                        ListingByParentRequest r3_3 = (ListingByParentRequest) request;
                        appendListingsByParent(LatestBookmarkDataSource.this, bookmarks, r3_3);
                    } else if (request instanceof MediaItemByParentRequest) {
                        MediaItemByParentRequest r3_4 = (MediaItemByParentRequest) request;
                        appendMediaItemByParent(LatestBookmarkDataSource.this, bookmarks, r3_4);
                    } else if (request instanceof LastWatchedMediaItemRequest) {
                        LastWatchedMediaItemRequest r3_5 = (LastWatchedMediaItemRequest) request;
                        appendLastWatchedMedias(LatestBookmarkDataSource.this, bookmarks, r3_5);
                    } else if (request instanceof OtherRequest) {
                        OtherRequest r3_6 = (OtherRequest) request;
                        appendOthers(LatestBookmarkDataSource.this, bookmarks, r3_6);
                    }
                    result2 = Unit.INSTANCE;
                } catch (Throwable t) {
                    result2 = AppUtils.createFailure(t);
                }

                return result2;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                LoadBookmarksCoroutine coroutine = new LoadBookmarksCoroutine((Continuation) continuation);
                coroutine.request = value;
                return (Continuation<Unit>) (Continuation) coroutine;
            }
        }

        // The list is returned once forEachParallel returns; its order follows the order in which
        // the invocations appended.
        CommonExtensionsKt.forEachParallel(paramsList, new LoadBookmarksCoroutine(null));
        return bookmarks;
    }

    /**
     * Koin context the constructor uses to reach the root scope.
     */
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
    
    /**
     * Fetches the children of request.parentId synchronously; a null result fails the not-null
     * check and becomes the lambda's failure value, while an empty list adds nothing.
     */
    private static void appendListingsByParent(LatestBookmarkDataSource dataSource, List bookmarks, ListingByParentRequest request) throws Exception {
        List possibleBookmarks = (List) dataSource.bookmarkFactoryFacade.get().fetchItemsByKey(request.parentId).execute();
        Intrinsics.checkNotNullExpressionValue(possibleBookmarks, "it");
        List bmks = !possibleBookmarks.isEmpty() ? possibleBookmarks : null;
        if (bmks != null) {
            bookmarks.addAll(bmks);
        }
    }

    /**
     * Looks up one bookmark by the request's mediaGroupId without using any field of this source;
     * a null result adds nothing.
     */
    private static void appendLastWatchedMedias(LatestBookmarkDataSource dataSource, List bookmarks, LastWatchedMediaItemRequest request) throws Exception {
        Bookmark bookmarkByIdExecutable = (Bookmark) new BookmarkByIdExecutable(request.mediaGroupId).execute();
        if (bookmarkByIdExecutable == null) {
            return;
        }

        bookmarks.add(bookmarkByIdExecutable);
    }

    /**
     * Reads a single bookmark from the local store by otherId; an id with no stored item adds
     * nothing.
     */
    private static void appendOthers(LatestBookmarkDataSource dataSource, List bookmarks, OtherRequest request) throws Exception {
        Bookmark bookmark = dataSource.bookmarksHolder.getItemById(request.otherId);
        if (bookmark == null) {
            return;
        }

        bookmarks.add(bookmark);
    }

    /**
     * Only single media-group requests are served, looking up the store by title with mediaGroupId
     * passed as the title; other requests add nothing.
     */
    private static void appendJalneRo(LatestBookmarkDataSource dataSource, List bookmarks, MediaGroupRequest request) throws Exception {
        if (request.isSingle) {
            Bookmark current = dataSource.bookmarksHolder.getItemByTitle(request.mediaGroupId);
            if (current == null) {
                return;
            }
            bookmarks.add(current);
        }
    }

    /**
     * Same shape as appendListingsByParent, but the parent id goes to fetchItemsByQuery.
     */
    private static void appendMediaItemByParent(LatestBookmarkDataSource dataSource, List bookmarks, MediaItemByParentRequest request) throws Exception {
        List possibleBookmarks = (List) dataSource.bookmarkFactoryFacade.get().fetchItemsByQuery(request.parentId).execute();
        Intrinsics.checkNotNullExpressionValue(possibleBookmarks, "it");
        List bmks = !possibleBookmarks.isEmpty() ? possibleBookmarks : null;
        if (bmks != null) {
            bookmarks.addAll(bmks);
        }
    }

    /**
     * Skips a null recordingId; otherwise resolves the lazy source and fetches by slug, where a
     * null bookmark throws and becomes the lambda's failure value.
     */
    private static void appendRecordings(LatestBookmarkDataSource dataSource, List bookmarks, RecordingRequest2 request) throws Exception {
        String recordingId = request.recordingId;
        if (recordingId == null) {
            return;
        }

        ItemService current = ((CastEventSource) dataSource.bookmarkFactory.getValue()).get();
        Bookmark bookmark = current.fetchItemBySlug(recordingId).execute();
        Intrinsics.checkNotNullExpressionValue(bookmark, "bookmark");
        bookmarks.add(bookmark);
    }
    
    /**
     * Resolves the lazy source before checking the bundle, so even a null bundle triggers the Koin
     * lookup. A non-null bundle is sent as a one-element list to fetchItemsByCriteria; if that
     * returns nothing, a single bookmark is fetched with the bundle as filter and must be
     * non-null, otherwise all criteria results are appended.
     */
    public static final void appendRequestBundle(LatestBookmarkDataSource dataSource, List bookmarks, RequestBundleRequest request) throws Exception {
        BookmarkRequestBundle request3 = request.bookmarkRequestBundle;
        ItemService current = ((CastEventSource) dataSource.bookmarkFactory.getValue()).get();
        if (request3 == null) {
            // No bundle: fall back to an empty placeholder bookmark
            bookmarks.add(new Bookmark(null, 0L, 0L, false, 0L, false, null, 0, 255));
            return;
        }

        // A null list here throws on isEmpty and is caught by the lambda.
        List possibleBookmarks = (List) current.fetchItemsByCriteria(AppUtils.listOfSingle(request3)).execute();
        if (possibleBookmarks.isEmpty()) {
            Bookmark throughTransaction = current.fetchItemByFilter(request3).execute();
            Intrinsics.checkNotNullExpressionValue(throughTransaction, "it");
            bookmarks.add(throughTransaction);
            return;
        }

        List bm = possibleBookmarks;
        Intrinsics.checkNotNullExpressionValue(bm, "bookmarks");
        bookmarks.addAll(bm);
    }
}
