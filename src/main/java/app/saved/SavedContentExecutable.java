/*
 * Builds the saved-content model for one profile and keeps it up to date by merging
 * bookmark-derived items with watchlist and continue-watching items into one sorted list. The
 * constructor wraps each dependency factory in AppUtils.lazy over AppUtils.getGlobalKoin().I,
 * creates the bookmarks flow, and picks two ContentRepository tasks according to
 * AccountCapabilities flags. The first subscribe attaches ItemsObserver and two
 * SavedTypeObservers, and the last unsubscribe detaches them. Observers edit savedItems, and
 * updateResult publishes a sorted copy only when it differs from visibleItems. executeChecked
 * instead returns a one-off result from ExecuteCheckedCoroutine.
 */
package app.saved;

import android.database.Cursor;

import app.bookmarks.model.Bookmark;
import app.cursor2.CursorWrapper2;
import app.data.repository.ContentRepository;
import app.model.media.ViewProgressResponse;
import app.permission.PermissionChecker;
import app.player.position.PlaybackProgressCalculator;
import app.query.Query;
import app.query.util.DateParser;
import app.rent.model.RentProgram;
import app.rent.model.RentProgramCustomerData;
import app.rent.model.RentProgramEpisode;
import app.rent.model.RentProgramInfo;
import app.rent.model.RentProgramProfileData;
import app.rent.model.RentProgramSeason;
import app.rent.model.RentProgramShow;
import app.rent.model.RentProgramTitle;
import app.replay3.ReplayAvailabilityPolicy;
import app.session5.AccountCapabilities;
import app.task.BaseSubscriber;
import app.task.CancellableTask;
import app.task.Subscriber;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;
import imageurl.ImageUrlBuilder;
import itemrepository.CastEventSource;
import text.StringFormatter;
import time.ClockService;
import oesp.OespUrls;

import com.ralrevex.orionandroid.dbentities.provider.Provider;
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;
import com.ralrevex.orionandroid.model.yourstuff.SavedType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import okhttp3.internal.Util;

import app.kotlin.internal.a0;
import app.kotlin.internal.x_2;
import app.kotlin.internal.y_2;

public final class SavedContentExecutable extends ThrowingTask implements zg0.d_2 {
    /**
     * Property references handed to the two notNull delegates as their property argument. Slot 11
     * is watchlistCall, slot 12 is continueWatchingCall, and the other slots stay null.
     */
    public static final KProperty<Object>[] $$delegatedProperties;
    /**
     * Copied into every SavedModelImpl that buildResult creates.
     */
    public final int profileId;
    public final ff0.c_2 accountProvider$delegate;
    public final ff0.c_2 artworkProvider$delegate;
    /**
     * Created in the constructor from fetchItemsByFlag(false) on the CastEventSource's get()
     * result, but only subscribed while this executable has subscribers.
     */
    public final CancellableTask<List<Bookmark>> bookmarksFlow;
    public final ItemsObserver bookmarksObserver;
    public final ff0.c_2 bookmarksProvider$delegate;
    /**
     * notNull delegate that is set once in the constructor. Reading it before then throws
     * IllegalStateException.
     */
    public final ReadWriteProperty continueWatchingCall$delegate;
    public final SavedTypeObserver continueWatchingObserver;
    public final ff0.c_2 contentProvider$delegate;
    public final ff0.c_2 downloadManager$delegate;
    public final ff0.c_2 downloadService$delegate;
    public final ff0.c_2 imageProvider$delegate;
    /**
     * A SavedItemComparator. buildResult uses it to order a copy of savedItems.
     */
    public final Comparator<ISavedModel.ISavedItem> itemComparator;
    public final ff0.c_2 metadataMapper$delegate;
    public final ff0.c_2 savedContentSource$delegate;
    /**
     * Working set changed by the observers and by addOrReplaceItem. As a CopyOnWriteArrayList, it
     * can be iterated while another callback changes it without throwing
     * ConcurrentModificationException.
     */
    public final List<ISavedModel.ISavedItem> savedItems;
    public final ff0.c_2 tileBuilder$delegate;
    /**
     * The items last sent to subscribers. updateResult compares new results against it so that an
     * unchanged list is not sent again.
     */
    public final List<ISavedModel.ISavedItem> visibleItems;
    public final ReadWriteProperty watchlistCall$delegate;
    public final ff0.c_2 watchlistProvider$delegate;
    public SavedTypeObserver watchlistObserver;

    static {
        // Only indexes 11 and 12 are filled. They must match the indexes used by the constructor
        // and by getWatchlistCall2 and getContinueWatchingCall2.
        KProperty[] constCheckableArr = new KProperty[13];
        rf0.PropertyReference1Impl propertyReference1Impl = new rf0.PropertyReference1Impl(x_2.V(SavedContentExecutable.class), "watchlistCall", "getWatchlistCall()Lcom/ralrevex/orionandroid/executors/ICall;");
        y_2 reflectionFactory = x_2.V;
        Objects.requireNonNull(reflectionFactory);
        constCheckableArr[11] = propertyReference1Impl;
        rf0.PropertyReference1Impl propertyReference1Impl2 = new rf0.PropertyReference1Impl(x_2.V(SavedContentExecutable.class), "continueWatchingCall", "getContinueWatchingCall()Lcom/ralrevex/orionandroid/executors/ICall;");
        Objects.requireNonNull(reflectionFactory);
        constCheckableArr[12] = propertyReference1Impl2;
        $$delegatedProperties = constCheckableArr;
    }

    public final void addOrReplaceItem(ISavedModel.ISavedItem item) {
        addOrReplaceItem(this, item);
    }

    /**
     * Replaces the first entry whose getType() equals the new item's type, or appends the item
     * when none matches, then calls updateResult. Example: [WATCHLIST a, RENTED b] plus RENTED c
     * gives [WATCHLIST a, RENTED c]. Adding CONTINUE_WATCHING d to that list appends it as a third
     * entry.
     */
    public static final void addOrReplaceItem(SavedContentExecutable savedContentExecutable, ISavedModel.ISavedItem iSavedItem) {
        List<ISavedModel.ISavedItem> list = savedContentExecutable.savedItems;
        Object obj = null;
        Iterator<ISavedModel.ISavedItem> it2 = list.iterator();
        while (true) {
            if (it2.hasNext()) {
                ISavedModel.ISavedItem next = it2.next();
                if (next.getType() == iSavedItem.getType()) {
                    obj = next;
                    break;
                }
            } else {
                break;
            }
        }
        // indexOf finds the matched entry again by equals. With no match, obj is null and the
        // result is -1 unless the list holds a null entry.
        int indexOf = CollectionsKt.indexOf(list, obj);
        if (indexOf != -1) {
            savedContentExecutable.savedItems.set(indexOf, iSavedItem);
        } else {
            savedContentExecutable.savedItems.add(iSavedItem);
        }
        savedContentExecutable.updateResult();
    }

    /**
     * Builds an item of the given type from the cursor's current row with
     * SavedContentItem.fromCursor. It passes null as the third argument, then the resolved
     * PermissionChecker, the CastEventSource's get() result, the ReplayAvailabilityPolicy and the
     * ClockService.
     */
    public static final ISavedModel.ISavedItem createItem(SavedContentExecutable savedContentExecutable, Cursor cursor, SavedType savedType) {
        return SavedContentItem.fromCursor(cursor, savedType, null, (PermissionChecker) savedContentExecutable.metadataMapper$delegate.getValue(), ((CastEventSource) savedContentExecutable.bookmarksProvider$delegate.getValue()).get(), (ReplayAvailabilityPolicy) savedContentExecutable.contentProvider$delegate.getValue(), (ClockService) savedContentExecutable.artworkProvider$delegate.getValue());
    }

    // Maps a rented program to a saved item; returns null when the program has no usable id.
    public static final ISavedModel.ISavedItem mapToSavedItem(SavedContentExecutable savedContentExecutable, RentProgram rentProgram) {
        String str;
        SavedContentItem.SavedContentItemBuilder defaultBuilder = SavedContentItem.defaultBuilder();
        // The ordinal from toRentProgramType selects the branch. 0 reads the title, 1 the episode,
        // 2 the season and 3 the show, 4 returns null, and any other value throws
        // NoWhenBranchMatchedException. Each branch that continues leaves its id in str for the
        // poster URL built below.
        int ordinal = app.errors.text.AppUtils.toRentProgramType(rentProgram).ordinal();
        if (ordinal == 0) {
            RentProgramTitle title = rentProgram.getTitle();
            if (title == null || (str = title.getTitleId()) == null) {
                return null;
            }
            SavedItemData.SavedItemBuilder builder = (SavedItemData.SavedItemBuilder) defaultBuilder;
            builder.mediaItemId = title.getTitleId();
            // A standalone title groups under itself: mediaGroupId repeats the title id, parentId
            // and both numbers are empty strings, and series is false.
            builder.parentId = "";
            builder.mediaGroupId = title.getTitleId();
            builder.setTitle(title.getName());
            builder.setSeasonNumber("");
            builder.setEpisodeNumber("");
            builder.setSeries(false);
        } else if (ordinal == 1) {
            RentProgramEpisode episode = rentProgram.getEpisode();
            if (episode == null || (str = episode.getEpisodeId()) == null) {
                return null;
            }
            RentProgramShow show = rentProgram.getShow();
            RentProgramSeason season = rentProgram.getSeason();
            SavedItemData.SavedItemBuilder builder = (SavedItemData.SavedItemBuilder) defaultBuilder;
            builder.mediaItemId = episode.getEpisodeId();
            // A missing season or show leaves parentId or mediaGroupId null, not the empty strings
            // used in the title branch.
            builder.parentId = season == null ? null : season.getSeasonId();
            builder.mediaGroupId = show == null ? null : show.getShowId();
            builder.setTitle(episode.getEpisodeTitle());
            builder.setSeries(false);
            builder.setSeasonNumber(String.valueOf(season == null ? null : season.getSeasonNumber()));
            builder.setEpisodeNumber(String.valueOf(episode.getEpisodeNumber()));
            // True only when isBoxSet() returns Boolean.TRUE. A missing show, a null flag and
            // false all give false.
            builder.setBoxSet(show == null ? false : rf0.Intrinsics.areEqual(show.isBoxSet(), Boolean.TRUE));
        } else if (ordinal == 2) {
            RentProgramSeason season2 = rentProgram.getSeason();
            if (season2 == null || (str = season2.getSeasonId()) == null) {
                return null;
            }
            RentProgramShow show2 = rentProgram.getShow();
            SavedItemData.SavedItemBuilder builder = (SavedItemData.SavedItemBuilder) defaultBuilder;
            // A season entry is a series with an empty mediaItemId. It is parented to the show id,
            // grouped by its own season id and titled with the show's name.
            builder.mediaItemId = "";
            builder.parentId = show2 == null ? null : show2.getShowId();
            builder.mediaGroupId = season2.getSeasonId();
            builder.setTitle(show2 == null ? null : show2.getName());
            builder.setSeries(true);
            builder.setEpisodeNumber("");
            builder.setSeasonNumber(String.valueOf(season2.getSeasonNumber()));
            builder.setBoxSet(show2 == null ? false : rf0.Intrinsics.areEqual(show2.isBoxSet(), Boolean.TRUE));
        } else if (ordinal == 3) {
            RentProgramShow show3 = rentProgram.getShow();
            if (show3 == null || (str = show3.getShowId()) == null) {
                return null;
            }
            SavedItemData.SavedItemBuilder builder = (SavedItemData.SavedItemBuilder) defaultBuilder;
            // A show entry has empty item and parent ids, is grouped by the show id and is marked
            // as a series.
            builder.mediaItemId = "";
            builder.parentId = "";
            builder.mediaGroupId = show3.getShowId();
            builder.setTitle(show3.getName());
            builder.setSeasonNumber("");
            builder.setEpisodeNumber("");
            builder.setSeries(true);
            builder.setBoxSet(rf0.Intrinsics.areEqual(show3.isBoxSet(), Boolean.TRUE));
        } else if (ordinal != 4) {
            throw new NoWhenBranchMatchedException();
        } else {
            return null;
        }
        RentProgramInfo info = rentProgram.getInfo();
        RentProgramCustomerData customerData = rentProgram.getCustomerData();
        RentProgramProfileData profileData = rentProgram.getProfileData();
        // "Entitled" only when customerData.isEntitled() is Boolean.TRUE. Missing customer data or
        // a null flag gives "NotEntitled".
        String entitlementState = (customerData == null ? false : rf0.Intrinsics.areEqual(customerData.isEntitled(), Boolean.TRUE)) ? "Entitled" : "NotEntitled";
        String entitlementEnd = customerData == null ? null : customerData.getEntitlementEnd();
        Long parsedEntitlementEnd;
        long entitlementEndMillis;
        // An entitlement end that is null, or for which parseUtcDateMillis returns null, becomes
        // 0L. The value is later stored both as playbackOffset and as expiration.
        if (entitlementEnd != null && (parsedEntitlementEnd = DateParser.parseUtcDateMillis(entitlementEnd)) != null) {
            entitlementEndMillis = parsedEntitlementEnd;
        } else {
            entitlementEndMillis = 0L;
        }
        // May be null. Below, a null bookmark means hasBookmark false and bookmarkPosition 0.
        Bookmark bookmark = app.errors.text.AppUtils.createBookmarkFromWatchState(profileData == null ? null : profileData.getViewProgress(), "", 0);
        String providerId = info == null ? null : info.getProviderId();
        ViewProgressResponse viewProgress;
        Integer durationSeconds;
        int durationInSeconds;
        if (profileData != null && (viewProgress = profileData.getViewProgress()) != null && (durationSeconds = viewProgress.getDurationInSeconds()) != null) {
            durationInSeconds = durationSeconds;
        } else {
            durationInSeconds = 0;
        }
        // The long literal makes the product 64-bit, so large durations do not overflow int. For
        // example, 5400 seconds gives 5,400,000 ms.
        long durationMillis = durationInSeconds * 1000L;
        // The id captured in str and "posterTile" go through OespUrls.buildEpisodesUrl with the
        // remaining arguments as written. That URL is passed with 5 to buildTitle on the resolved
        // StringFormatter.
        String posterUrl = ((StringFormatter) savedContentExecutable.imageProvider$delegate.getValue())
                .buildTitle(5, OespUrls.buildEpisodesUrl((ImageUrlBuilder) savedContentExecutable.tileBuilder$delegate.getValue(), str, "posterTile", null, null, null, null, null, null, 252, null));
        defaultBuilder.setSavedType(SavedType.RENTED);
        SavedItemData.SavedItemBuilder builder = (SavedItemData.SavedItemBuilder) defaultBuilder;
        builder.brandingProviderId = providerId;
        builder.setContentType(2);
        // hasBookmark requires a non-null bookmark whose isCompleted is set. Without a bookmark,
        // the stored position is 0.
        builder.setHasBookmark(bookmark != null && bookmark.isCompleted);
        builder.setBookmarkPosition(bookmark == null ? 0L : bookmark.offsetMillis);
        builder.setDuration(durationMillis);
        builder.setLastUpdated(0L);
        builder.setPlaybackOffset(entitlementEndMillis);
        builder.startTime = 0L;
        builder.posterUrl = posterUrl;
        builder.endTime = 0L;
        builder.setProgress(new PlaybackProgressCalculator().calculateProgressPercent(bookmark, durationMillis, 0L));
        String str2;
        // Looks up the provider's name from the first row of the Provider table whose
        // brandingProviderId matches. No provider id, no row or a null title column all end as an
        // empty providerTitle.
        if (providerId != null) {
            Query query = CursorUtils.query();
            query.columns = new String[]{"title"};
            query.table = Provider.TABLE;
            query.selection = "brandingProviderId = ?";
            query.selectionArgs(providerId);
            CursorWrapper2 cursor = query.first();
            if (cursor != null) {
                // Follows the use-and-close pattern. On a throw the cursor is closed with that
                // throwable passed to closeWithSuppressed and the error propagates; on success it
                // is closed with null.
                try {
                    str2 = CommonExtensionsKt.getNullableStringByName(cursor, "title");
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        AppUtils.closeWithSuppressed(cursor, th);
                    }
                }
                AppUtils.closeWithSuppressed(cursor, null);
            } else {
                str2 = null;
            }
        } else {
            str2 = null;
        }
        builder.providerTitle = str2 != null ? str2 : "";
        builder.setEntitlementState(entitlementState);
        builder.setExpiration(entitlementEndMillis);
        builder.setAdult(info == null ? false : rf0.Intrinsics.areEqual(info.isAdult(), Boolean.TRUE));
        builder.setGoPlayable(info == null ? false : rf0.Intrinsics.areEqual(info.getGoPlayable(), Boolean.TRUE));
        builder.setEntitled(true);
        return builder.build();
    }

    /**
     * Creates the lazy holders, then resolves bookmarksProvider, accountProvider and
     * downloadService inside this body. Each of those holders must therefore be assigned before
     * the line that calls getValue on it.
     */
    public SavedContentExecutable(int i) {
        this.profileId = i;
        this.accountProvider$delegate = AppUtils.lazy(new AccountProviderFactory(AppUtils.getGlobalKoin().I, null, null));
        this.bookmarksProvider$delegate = AppUtils.lazy(new BookmarksProviderFactory(AppUtils.getGlobalKoin().I, null, null));
        this.watchlistProvider$delegate = AppUtils.lazy(new WatchlistRepositoryFactory(AppUtils.getGlobalKoin().I, null, null));
        this.imageProvider$delegate = AppUtils.lazy(new ImageLoaderFactory(AppUtils.getGlobalKoin().I, null, null));
        this.contentProvider$delegate = AppUtils.lazy(new ContentRepositoryFactory(AppUtils.getGlobalKoin().I, null, null));
        this.tileBuilder$delegate = AppUtils.lazy(new TileBuilderFactory(AppUtils.getGlobalKoin().I, null, null));
        this.downloadManager$delegate = AppUtils.lazy(new DownloadManagerFactory(AppUtils.getGlobalKoin().I, null, null));
        this.savedContentSource$delegate = AppUtils.lazy(new SavedContentSourceFactory(AppUtils.getGlobalKoin().I, null, null));
        this.metadataMapper$delegate = AppUtils.lazy(new MetadataMapperFactory(AppUtils.getGlobalKoin().I, null, null));
        this.artworkProvider$delegate = AppUtils.lazy(new ArtworkProviderFactory(AppUtils.getGlobalKoin().I, null, null));
        this.downloadService$delegate = AppUtils.lazy(new DownloadServiceFactory(AppUtils.getGlobalKoin().I, null, null));
        this.savedItems = new CopyOnWriteArrayList<>();
        this.visibleItems = new ArrayList<>();
        this.itemComparator = new SavedItemComparator();
        CastEventSource castEventSource = (CastEventSource) this.bookmarksProvider$delegate.getValue();
        // Created eagerly, but observed only from the first subscribe onward.
        this.bookmarksFlow = castEventSource.get().fetchItemsByFlag(false);
        this.bookmarksObserver = new ItemsObserver();
        this.watchlistObserver = new SavedTypeObserver(SavedType.WATCHLIST);
        this.continueWatchingObserver = new SavedTypeObserver(SavedType.CONTINUE_WATCHING);
        this.watchlistCall$delegate = Delegates.INSTANCE.notNull();
        this.continueWatchingCall$delegate = Delegates.INSTANCE.notNull();
        // Watchlist task: getLastSavedItem when isWatchlistEnabled is true, otherwise
        // getRecordedItem. The flag is read only here, so the choice is fixed for this instance.
        boolean isWatchlistEnabled = getAccountSettings().getContentCapabilities().isWatchlistEnabled();
        ContentRepository value = getDownloadService();
        CancellableTask<ISavedModel.ISavedItem> lastSavedItem = isWatchlistEnabled ? value.getLastSavedItem() : value.getRecordedItem();
        KProperty<Object>[] constCheckableArr = $$delegatedProperties;
        // Stores the chosen task under reference slot 11. getWatchlistCall2 reads it back with the
        // same slot.
        this.watchlistCall$delegate.setValue(this, constCheckableArr[11], lastSavedItem);
        // Continue-watching task: getSavedItem when isSavedItemsEnabled is true, otherwise
        // getCurrentSavedItem, stored under slot 12.
        boolean isContinueWatchingEnabled = getAccountSettings().getContentCapabilities().isSavedItemsEnabled();
        ContentRepository value2 = getDownloadService();
        this.continueWatchingCall$delegate.setValue(this, constCheckableArr[12], isContinueWatchingEnabled ? value2.getSavedItem() : value2.getCurrentSavedItem());
    }

    @Override
    public Object executeChecked() throws InterruptedException {
        // Blocks the calling thread in runBlocking until ExecuteCheckedCoroutine returns the model
        // for this executable.
        return (ISavedModel) kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, completion) -> ExecuteCheckedCoroutineKt.ExecuteCheckedCoroutine(scope, this, completion));
    }

    /**
     * Returns the holder itself, not the resolved PermissionChecker. Call getValue on it to obtain
     * that.
     */
    public final ff0.c_2 getMetadataMapper() {
        return this.metadataMapper$delegate;
    }

    /**
     * Returns the holder, not the OfflineViewingSettings. Call getValue on it to resolve them.
     */
    public final ff0.c_2 getDownloadManager() {
        return this.downloadManager$delegate;
    }

    /**
     * Reads AccountCapabilities through accountProvider$delegate on each call.
     */
    public final AccountCapabilities getAccountSettings() {
        return (AccountCapabilities) this.accountProvider$delegate.getValue();
    }

    public final CancellableTask<ISavedModel.ISavedItem> getContinueWatchingCall2() {
        // Returns the task picked in the constructor, read from the notNull delegate with
        // reference slot 12.
        return (CancellableTask) this.continueWatchingCall$delegate.getValue(this, $$delegatedProperties[12]);
    }

    public final ContentRepository getDownloadService() {
        return (ContentRepository) this.downloadService$delegate.getValue();
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getGlobalKoin();
    }

    public final CancellableTask<ISavedModel.ISavedItem> getWatchlistCall2() {
        // Returns the task picked in the constructor, read with reference slot 11.
        return (CancellableTask) this.watchlistCall$delegate.getValue(this, $$delegatedProperties[11]);
    }

    @Override
    public void subscribe(Subscriber subscriber) {
        rf0.Intrinsics.C(subscriber, "update");
        // Runs before super.subscribe, so the emptiness check sees the list without the new
        // subscriber. As a result the three sources are subscribed once, when the first subscriber
        // arrives.
        if (getSubscribers().isEmpty()) {
            this.bookmarksFlow.subscribe(this.bookmarksObserver);
            getWatchlistCall2().subscribe(this.watchlistObserver);
            getContinueWatchingCall2().subscribe(this.continueWatchingObserver);
        }
        super.subscribe(subscriber);
    }

    /**
     * Mirrors one task's latest item into savedItems. Each result removes the first entry of its
     * type and adds the new item when it is non-null.
     */
    public final class SavedTypeObserver extends BaseSubscriber {
        public final SavedType itemType;

        public SavedTypeObserver(SavedType savedType) {
            super();
            rf0.Intrinsics.C(SavedContentExecutable.this, "this$0");
            rf0.Intrinsics.C(savedType, "itemType");
            this.itemType = savedType;
        }

        @Override
        public void onResult(Object obj) {
            ISavedModel.ISavedItem iSavedItem = (ISavedModel.ISavedItem) obj;
            Iterable<ISavedModel.ISavedItem> items = SavedContentExecutable.this.savedItems;
            Object obj2 = null;
            Iterator<ISavedModel.ISavedItem> it2 = items.iterator();
            while (true) {
                if (it2.hasNext()) {
                    ISavedModel.ISavedItem next = it2.next();
                    if (next.getType() == this.itemType) {
                        obj2 = next;
                        break;
                    }
                } else {
                    break;
                }
            }
            a0.V(items).remove(obj2);
            // The old entry is removed even when the result is null, so a null result leaves this
            // type with no entry. A new item goes to the end, and buildResult's sort restores the
            // order.
            if (iSavedItem != null) {
                SavedContentExecutable.this.savedItems.add(iSavedItem);
            }
            SavedContentExecutable.this.updateResult();
        }
    }

    public final void updateResult() {
        // Sends to subscribers only when the new sorted items differ, by List.equals, from
        // visibleItems. visibleItems is then replaced with those items. Example: two callbacks
        // that yield the same sorted list cause just one send.
        ISavedModel result = buildResult();
        List<ISavedModel.ISavedItem> visible = this.visibleItems;
        // The cast holds because buildResult always constructs a SavedModelImpl.
        SavedModelImpl savedModel = (SavedModelImpl) result;
        if (!rf0.Intrinsics.areEqual(visible, savedModel.items)) {
            this.visibleItems.clear();
            List<ISavedModel.ISavedItem> list = this.visibleItems;
            List<ISavedModel.ISavedItem> items = savedModel.items;
            rf0.Intrinsics.checkNotNullExpressionValue(items, "result.items");
            list.addAll(items);
            sendResultToSubscribers(result);
        }
    }

    public final ISavedModel buildResult() {
        // Sorts a copy made with toList, so the shared list keeps the order in which the observers
        // built it.
        List mutableList = CollectionsKt.toList(this.savedItems);
        AppUtils.sortListWith(mutableList, this.itemComparator);
        return new SavedModelImpl(this.profileId, Util.immutableList(mutableList));
    }

    @Override
    public void unsubscribe(Subscriber subscriber) {
        rf0.Intrinsics.C(subscriber, "update");
        super.unsubscribe(subscriber);
        // Checked after super.unsubscribe, so the sources are released only when the last
        // subscriber has gone.
        if (getSubscribers().isEmpty()) {
            this.bookmarksFlow.unsubscribe(this.bookmarksObserver);
            getWatchlistCall2().unsubscribe(this.watchlistObserver);
            getContinueWatchingCall2().unsubscribe(this.continueWatchingObserver);
        }
    }

    @Override
    public void unsubscribeAll() {
        // Unlike unsubscribe, this calls unsubscribeAll on the bookmarks flow and on both tasks
        // without checking how many subscribers remain.
        super.unsubscribeAll();
        this.bookmarksFlow.unsubscribeAll();
        getWatchlistCall2().unsubscribeAll();
        getContinueWatchingCall2().unsubscribeAll();
    }

    /**
     * Rebuilds the whole working set from a bookmark list. UpdateItemsCoroutine runs blocking on
     * the callback thread, and its result replaces savedItems before updateResult.
     */
    public final class ItemsObserver implements Subscriber {
        /**
         * Used as input by onError, so a failed bookmarks flow still rebuilds the items from an
         * empty list.
         */
        public final List<Bookmark> emptyBookmarks = EmptyList.INSTANCE;

        public ItemsObserver() {
            rf0.Intrinsics.C(SavedContentExecutable.this, "this$0");
        }

        @Override
        public void onResult(Object obj) {
            try {
                List list = (List) obj;
                rf0.Intrinsics.C(list, "bookmarks");
                // runBlocking holds the delivering thread until the coroutine returns its list of
                // items.
                List runBlocking = (List) kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, completion) -> UpdateItemsCoroutineKt.UpdateItemsCoroutine(SavedContentExecutable.this, this, list, completion));
                // Clearing drops every entry, including those added by the SavedTypeObservers or
                // addOrReplaceItem. Only the coroutine's output remains.
                SavedContentExecutable.this.savedItems.clear();
                SavedContentExecutable.this.savedItems.addAll(runBlocking);
                SavedContentExecutable.this.updateResult();
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        @Override
        public void onError(Throwable th) {
            try {
                rf0.Intrinsics.C(th, "throwable");
                // Same rebuild as onResult, with an empty bookmark list in place of the failed
                // flow's data.
                List<Bookmark> list = this.emptyBookmarks;
                List runBlocking = (List) kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, completion) -> UpdateItemsCoroutineKt.UpdateItemsCoroutine(SavedContentExecutable.this, this, list, completion));
                SavedContentExecutable.this.savedItems.clear();
                SavedContentExecutable.this.savedItems.addAll(runBlocking);
                SavedContentExecutable.this.updateResult();
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows checked exceptions (such as InterruptedException) that these callbacks cannot declare.
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
