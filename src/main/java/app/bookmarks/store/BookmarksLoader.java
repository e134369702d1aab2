/*
 * Loads the bookmark list from purchased media items and keeps it in one shared list. loadModel
 * queries the local database with BookmarkQueries.BOOKMARKS_QUERY and turns each row into a
 * BroadcastItem through CursorListReader, CursorRowCollector and CursorMediaItemMapper.
 * loadProgress and withProgress attach Bookmark objects, and buildModel stores the items it is
 * given. Services come from five provider delegates, each read through getValue(). While at least
 * one subscriber is registered, a profile listener reloads the list and sends the items or the
 * error to subscribers.
 */
package app.bookmarks.store;

import android.database.Cursor;

import app.bookmark.loader.BookmarkListLoader;
import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkQuery;
import app.bookmarks.model.BookmarkRequestBundle;
import app.bookmarks.model.NavigationTarget;
import app.coachmark.DeepLinkKt;
import app.database.SqlDatabase;
import app.permission.PermissionChecker;
import app.profiles.EmptyProfileListener;
import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;
import app.session5.AccountCapabilities;
import app.task.Subscriber;
import app.tile.TileDetailsParams;
import app.theme2.CursorUtils;
import itemrepository.CastEventSource;
import itemrepository.ItemListLoader;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;

public final class BookmarksLoader extends BookmarkListLoader implements zg0.d_2 {
    /**
     * Column positions for the bookmarks query, filled on the first mapColumnIndexes call and
     * reused afterwards.
     */
    public ColumnIndexHolder columnIndexes;
    public final ff0.c_2 accessService$delegate;
    public final ff0.c_2 bookmarkApi$delegate;
    /**
     * loadModel and buildModel clear and refill this list in place, so callers holding the
     * reference returned by getItems see every later change.
     */
    public final List<BroadcastItem> bookmarkItems;
    public final ff0.c_2 bookmarksFactory$delegate;
    public final ff0.c_2 entitlementService$delegate;
    public final ff0.c_2 sessionRepository$delegate;
    /**
     * Registered with the session repository only while subscribers exist; see subscribe and
     * unsubscribe.
     */
    public final ProfileManager.ProfileListener updateListener;

    public BookmarksLoader() {
        // Each service field wraps a provider bound to the scope taken from getKoin().I; the
        // service itself is read through getValue() where it is used.
        ih0.a scope = getKoin().I;
        this.accessService$delegate = nc0.a.k1(new AccessServiceProvider(scope, null, null));
        ih0.a scope2 = getKoin().I;
        this.sessionRepository$delegate = nc0.a.k1(new SessionRepositoryProvider(scope2, null, null));
        ih0.a scope3 = getKoin().I;
        this.bookmarkApi$delegate = nc0.a.k1(new BookmarkApiProvider(scope3, null, null));
        ih0.a scope4 = getKoin().I;
        this.bookmarksFactory$delegate = nc0.a.k1(new BookmarksFactoryProvider(scope4, null, null));
        ih0.a scope5 = getKoin().I;
        this.entitlementService$delegate = nc0.a.k1(new EntitlementServiceProvider(scope5, null, null));
        this.bookmarkItems = new ArrayList<>();
        // Profile changes reload the list in the background and push the outcome to the subscribers.
        this.updateListener = new EmptyProfileListener() {
            @Override
            public void onProfileChanged(TeltaRel2 profile) {
                BookmarksLoader loader = BookmarksLoader.this;
                final class ProfileChangedReload extends rf0.Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        Object result;
                        try {
                            // The reload result is cast to a list of BroadcastItem and pushed
                            // unchanged. Any throwable from execute or from sending is caught, so
                            // it is reported through sendErrorToSubscribers instead of escaping
                            // invoke().
                            List<BroadcastItem> items = (List) loader.execute();
                            loader.sendResultToSubscribers(items);
                            result = Unit.INSTANCE;
                        } catch (Throwable e) {
                            result = nc0.a.d0(e);
                        }
                        Throwable error = ff0.f.V(result);
                        if (error != null) {
                            loader.sendErrorToSubscribers(error);
                        }
                        return Unit.INSTANCE;
                    }

                    public ProfileChangedReload() {
                        super(0);
                    }
                }
                DeepLinkKt.executeAsync(new ProfileChangedReload());
            }

            // Repeats the onProfileChanged reload, so either profile callback refreshes the list.
            public void onProfileUpdated(TeltaRel2 profile) {
                BookmarksLoader loader = BookmarksLoader.this;
                final class ProfileUpdatedReload extends rf0.Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        Object result;
                        try {
                            List<BroadcastItem> items = (List) loader.execute();
                            loader.sendResultToSubscribers(items);
                            result = Unit.INSTANCE;
                        } catch (Throwable e) {
                            result = nc0.a.d0(e);
                        }
                        Throwable error = ff0.f.V(result);
                        if (error != null) {
                            loader.sendErrorToSubscribers(error);
                        }
                        return Unit.INSTANCE;
                    }

                    public ProfileUpdatedReload() {
                        super(0);
                    }
                }
                DeepLinkKt.executeAsync(new ProfileUpdatedReload());
            }
        };
    }

    @Override
    public Object loadModel() {
        List list;
        // Without download permission the loader returns an empty list and leaves bookmarkItems as
        // it was.
        if (!((PermissionChecker) this.entitlementService$delegate.getValue()).canDownload()) {
            list = EmptyList.INSTANCE;
        } else {
            Object fetchResult;
            try {
                // PurchasesFetchTask runs before the query. If it throws, the error is caught,
                // only its message is read, and loading carries on with the database query.
                new PurchasesFetchTask().runIfEnabled();
                fetchResult = Unit.INSTANCE;
            } catch (Throwable e) {
                fetchResult = nc0.a.d0(e);
            }
            Throwable fetchError = ff0.f.V(fetchResult);
            if (fetchError != null) {
                fetchError.getMessage();
            }
            SqlDatabase database = CursorUtils.readableConnection();
            rf0.Intrinsics.checkNotNullExpressionValue(database, "readableConnection()");
            // A null cursor skips mapping, so bookmarkItems ends up empty.
            Cursor cursor = database.rawQuery(BookmarkQueries.BOOKMARKS_QUERY, null);
            // The shared list is cleared before mapping, and new rows are added only after the
            // cursor is closed, so a mapping failure leaves it empty rather than half filled.
            this.bookmarkItems.clear();
            List<BroadcastItem> items = this.bookmarkItems;
            ArrayList loaded = new ArrayList<>();
            if (cursor != null) {
                Throwable cause = null;
                try {
                    // Indexes are read from this cursor only the first time. Each row then goes
                    // through the mapper, which also looks up that item's Bookmark.
                    ColumnIndexHolder holder = mapColumnIndexes(cursor);
                    CursorMediaItemMapper mapper = new CursorMediaItemMapper(holder, (CastEventSource) this.bookmarksFactory$delegate.getValue());
                    CursorListReader cursorListReader = new CursorListReader(loaded, mapper);
                    cursorListReader.invoke(cursor);
                } catch (Throwable e) {
                    cause = e;
                    throw e;
                } finally {
                    // closeFinally closes the cursor on both paths and keeps the original
                    // throwable as the one rethrown.
                    CloseableKt.closeFinally(cursor, cause);
                }
            }
            items.addAll(loaded);
            list = this.bookmarkItems;
        }
        return list;
    }

    @Override
    public BookmarkRequestBundle progressKey(Object o) {
        // Progress is keyed by the item's mediaItemId with 0 as the second argument, the same
        // request shape CursorMediaItemMapper uses.
        BroadcastItem item = (BroadcastItem) o;
        rf0.Intrinsics.C(item, "item");
        return new BookmarkRequestBundle(item.mediaItemId, 0);
    }

    @Override
    public Object withProgress(Object o, Bookmark bookmark) {
        // Rebuilds the item with every field copied and only the bookmark replaced; a null item is
        // returned as null.
        BroadcastItem item = (BroadcastItem) o;
        if (item != null) {
            String title = item.title;
            boolean isEpisode = item.isEpisode;
            boolean isAdult = item.isAdult;
            long entitlementEnd = item.entitlementEnd;
            String mediaItemId = item.mediaItemId;
            TileDetailsParams moreDetailsParams = item.moreDetailsParams;
            String secondaryTitle = item.secondaryTitle;
            String providerTitle = item.providerTitle;
            String mediaGroupId = item.mediaGroupId;
            String seriesNumber = item.seriesNumber;
            String seriesEpisodeNumber = item.seriesEpisodeNumber;
            long duration = item.duration;
            RentItemImageModel imageModel = item.imageModel;
            boolean isGoPlayable = item.isGoPlayable;
            rf0.Intrinsics.C(title, "title");
            rf0.Intrinsics.C(mediaItemId, "mediaItemId");
            rf0.Intrinsics.C(moreDetailsParams, "moreDetailsParams");
            rf0.Intrinsics.C(imageModel, "imageModel");
            item = new BroadcastItem(title, isEpisode, isAdult, entitlementEnd, mediaItemId, moreDetailsParams, secondaryTitle, providerTitle, mediaGroupId, seriesNumber, seriesEpisodeNumber, duration, bookmark, imageModel, isGoPlayable);
        }
        return item;
    }

    @Override
    public Object buildModel(List itemsWithBookmarks) {
        rf0.Intrinsics.C(itemsWithBookmarks, "itemsWithBookmarks");
        // Clearing before addAll replaces the shared list's contents; the returned value is that
        // same list, not itemsWithBookmarks.
        this.bookmarkItems.clear();
        this.bookmarkItems.addAll(itemsWithBookmarks);
        return this.bookmarkItems;
    }

    @Override
    public List<BroadcastItem> getItems() {
        return this.bookmarkItems;
    }

    @Override
    public List loadProgress(List items) {
        List list;
        // When connected, bookmarks are fetched through ItemListLoader with one MediaItemTarget
        // per item, so three items give a ProfileQuery of three targets. Null items or a null
        // reply yield an empty list. Otherwise the base class's loadProgress is used.
        if (((AccountCapabilities) this.accessService$delegate.getValue()).getContentCapabilities().isConnected()) {
            list = null;
            if (items != null) {
                // collectionSizeOrDefault takes the list's size here, so the 10 applies only to
                // iterables that are not collections.
                ArrayList targets = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                for (BroadcastItem item : (List<BroadcastItem>) items) {
                    targets.add(new NavigationTarget.MediaItemTarget(null, item.mediaItemId, null, 5));
                }
                list = ((ItemListLoader) this.bookmarkApi$delegate.getValue()).fetchItems(new BookmarkQuery.ProfileQuery(targets));
            }
            if (list == null) {
                list = EmptyList.INSTANCE;
            }
        } else {
            list = super.loadProgress(items);
            rf0.Intrinsics.checkNotNullExpressionValue(list, "{\n            super.loadProgress(items)\n        }");
        }
        return list;
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    public final ProfileManager getSessionRepository() {
        return (ProfileManager) this.sessionRepository$delegate.getValue();
    }

    /**
     * The cached holder is reused for later cursors without checking them. This holds because
     * loadModel only passes cursors from the same fixed query. A column missing from that query is
     * stored as -1.
     */
    public final ColumnIndexHolder mapColumnIndexes(Cursor cursor) {
        ColumnIndexHolder it = this.columnIndexes;
        if (it == null) {
            String query = BookmarkQueries.BOOKMARKS_QUERY;
            it = new ColumnIndexHolder(cursor.getColumnIndex("real_id"), cursor.getColumnIndex("mediaGroupId"), cursor.getColumnIndex("media_item_title"), cursor.getColumnIndex("secondaryTitle"), cursor.getColumnIndex("mediaType"), cursor.getColumnIndex("isAdult"), cursor.getColumnIndex("url"), cursor.getColumnIndex("provider_title"), cursor.getColumnIndex("entitlementEnd"), cursor.getColumnIndex("IMAGE_PORTRAIT"), cursor.getColumnIndex("seriesNumber"), cursor.getColumnIndex("seriesEpisodeNumber"), cursor.getColumnIndex("item_duration"));
            this.columnIndexes = it;
            rf0.Intrinsics.checkNotNullExpressionValue(it, "it");
        }
        return it;
    }

    @Override
    public void subscribe(Subscriber update) {
        rf0.Intrinsics.C(update, "update");
        // The emptiness check runs before super.subscribe adds the subscriber, so the listener is
        // attached once, for the first subscriber only.
        if (getSubscribers().isEmpty()) {
            getSessionRepository().addListener(this.updateListener);
        }
        super.subscribe(update);
    }

    @Override
    public void unsubscribe(Subscriber update) {
        rf0.Intrinsics.C(update, "update");
        // The check runs after super.unsubscribe removes the subscriber, so the listener goes away
        // with the last one.
        super.unsubscribe(update);
        if (getSubscribers().isEmpty()) {
            getSessionRepository().removeListener(this.updateListener);
        }
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        // Removes the listener however many subscribers there were.
        getSessionRepository().removeListener(this.updateListener);
    }
}
