/*
 * Resolves title-card details into a ProgramItem by choosing one subscribable child task, keeping
 * it in currentResult and running it. executeChecked picks the child from params and, where
 * needed, from the loaded media group combined with the show-page state, the preparation
 * availability, the offline capability, the stored boxset flag and a most-relevant episode lookup.
 * subscribe, unsubscribe and unsubscribeAll attach ResultForwarder to the child or detach it, so
 * the child's results reach this task's own subscribers. A missing child or a null child result
 * falls back to EmptyModelLoader.
 */
package app.listing2;

import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkQuery;
import app.bookmarks.model.BookmarkRequest;
import app.bookmarks.model.NavigationTarget;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.drateren.MostRelevantParams;
import com.ralrevex.orionandroid.model.titlecard.ShowPageParams;
import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import itemrepository.ItemListLoader;
import app.quamerio.MediaGroupLoader;
import app.quamerio.MostRelevantDescription;
import app.quamerio.MostRelevantItemTask;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import app.media.model.ProgramItem;
import app.mostrelevant.MostRelevantEpisodeResponse;
import app.mostrelevant.MostRelevantEpisodeShowResponseModel;
import app.query.Query;
import app.details.viewmodel.DrateRenChecker;
import app.session5.AccountCapabilities;
import app.task.Subscribable;
import app.task.Subscriber;
import app.task.ThrowingTask;
import validation.Validators;

public final class TitleCardDetailsLoader2 extends ThrowingTask implements zg0.d_2 {

    /**
     * Child task chosen by executeChecked; it stays null until then, and also when a replay path
     * finds no usable id. Subscribers that arrive before it is set are attached to it only when
     * executeChecked reaches its subscription step.
     */
    public Subscribable<ProgramItem> currentResult;
    public final DetailsParams params;
    /**
     * Handed to the child tasks; it may be null, which buildReplayResult turns into -1.
     */
    public final Integer position;
    public final boolean autoPlay;
    /**
     * Holds the AccountCapabilities result of CapabilitiesProvider wrapped with nc0.a.k1;
     * createRequest reads isConnected and executeChecked reads isOffline from it.
     */
    public final ff0.c_2 configProvider;
    /**
     * Holds the ItemListLoader result of ListingRepositoryProvider; only fetchMediaItem reads it.
     */
    public final ff0.c_2 listingRepository;
    /**
     * A single forwarder, so every attachment to the child uses the same Subscriber.
     */
    public final ResultForwarder resultForwarder;

    /**
     * Stores the inputs and wraps the two providers; the child task is not chosen until
     * executeChecked runs.
     */
    public TitleCardDetailsLoader2(DetailsParams initParams, Integer position, boolean autoPlay) {
        super();
        this.params = initParams;
        this.position = position;
        this.autoPlay = autoPlay;
        ih0.a koinScope = getKoin().I;
        this.configProvider = nc0.a.k1(new CapabilitiesProvider(koinScope, null, null));
        ih0.a repositoryScope = getKoin().I;
        this.listingRepository = nc0.a.k1(new ListingRepositoryProvider(repositoryScope, null, null));
        this.resultForwarder = new ResultForwarder();
    }

    /**
     * Builds the query with createRequest, so the account capabilities decide its shape, and keeps
     * the first returned item, or null when the list is empty. Any Throwable from the request is
     * caught and wrapped with nc0.a.d0 rather than leaving the method.
     */
    public final Bookmark fetchMediaItem(String rootId, String mediaGroupId) {
        Object result;
        try {
            result = CollectionsKt.firstOrNull(((ItemListLoader) listingRepository.getValue()).fetchItems(createRequest(rootId, mediaGroupId)));
        } catch (Throwable e) {
            result = nc0.a.d0(e);
        }
        // a failed lookup yields no bookmark
        return (Bookmark) (result instanceof ff0.f.a ? null : result);
    }

    /**
     * Dispatches on params.mediaGroupType; when neither type check matches, DrateRenChecker picks
     * the linear path for replay and the VOD path otherwise.
     */
    public final Subscribable<ProgramItem> buildForMediaGroup(MediaGroupDescription mediaGroupDescription) throws Exception {
        Subscribable<ProgramItem> result;
        if (rf0.Intrinsics.areEqual(params.mediaGroupType, "LINEAR")) {
            // Both builders look up a bookmark through fetchMediaItem using the group's root id
            // and media group id. Each always returns a new task, so this method never returns
            // null.
            result = buildLinearResult(mediaGroupDescription.getRootId(), mediaGroupDescription.getMediaGroupId());
        } else if (rf0.Intrinsics.areEqual(params.mediaGroupType, "VOD")) {
            result = buildVodResult(mediaGroupDescription.getRootId(), mediaGroupDescription.getMediaGroupId());
        } else {
            Boolean isDrateRen = (Boolean) new DrateRenChecker(mediaGroupDescription.getMediaGroupId()).execute();
            result = isDrateRen ? buildLinearResult(mediaGroupDescription.getRootId(), mediaGroupDescription.getMediaGroupId()) : buildVodResult(mediaGroupDescription.getRootId(), mediaGroupDescription.getMediaGroupId());
        }
        return result;
    }

    public final Subscribable<ProgramItem> buildLinearResult(String rootId, String mediaGroupId) {
        // Passes the original params.itemDescription through unchanged, whereas the VOD builder
        // makes a new one.
        Subscribable<ProgramItem> linearTask = new ListingLoader(params.itemDescription, fetchMediaItem(rootId, mediaGroupId), false, params.showPageDetails, autoPlay, position);
        return linearTask;
    }

    public final Subscribable<ProgramItem> buildVodResult(String rootId, String mediaGroupId) {
        // Keeps only the media group id and the provider description from params; the other parts
        // of the new ItemDescription are null.
        ItemDescription itemDescriptionForVodTask = new ItemDescription(null, null, null, new MediaGroupDescription(mediaGroupId), null, null, params.itemDescription.getProviderDescription());
        return new MediaItemDetailsExecutable2(itemDescriptionForVodTask, fetchMediaItem(rootId, mediaGroupId), false, position, false, params.isSingleCall, params.showPageDetails, params.titleCardOpenProviderId, autoPlay, 16);
    }

    public final BookmarkQuery createRequest(String rootId, String mediaGroupId) {
        // Connected accounts get a ProfileQuery targeting the group together with rootId.
        // Otherwise a LatestQuery asks for the last watched item of the media group id alone, and
        // rootId plays no part.
        return (((AccountCapabilities) configProvider.getValue()).getContentCapabilities().isConnected())
                ? (BookmarkQuery) new BookmarkQuery.ProfileQuery(CollectionsKt.listOf(new NavigationTarget.MediaGroupTarget(null, mediaGroupId, rootId, 1)))
                : (BookmarkQuery) new BookmarkQuery.LatestQuery(CollectionsKt.listOf(new BookmarkRequest.LastWatchedMediaItemRequest(mediaGroupId)));
    }

    /**
     * Returns null for a null or empty id, which makes executeChecked fall back to
     * EmptyModelLoader or, on the offline path, to the most-relevant result. Otherwise it builds a
     * TitleCardDetailsTask, with data possibly null.
     */
    public final Subscribable<ProgramItem> buildReplayResult(String rootId, MostRelevantEpisodeResponse data) {
        Subscribable<ProgramItem> result;
        if (rootId == null) {
            result = null;
        } else {
            // Keeps only a non-empty id. For "" the length test gives 1 and 1 ^ 1 is 0, so the
            // result is null; for "s1" it gives 0 and 0 ^ 1 is 1, so "s1" is kept.
            String it = ((rootId.length() == 0 ? 1 : 0) ^ 1) != 0 ? rootId : null;
            if (it == null) {
                result = null;
            } else {
                result = new TitleCardDetailsTask(it, data, position != null ? position.intValue() : -1, params.itemDescription.getContentSource());
            }
        }
        return result;
    }

    @Override
    public Object executeChecked() throws Exception {
        final ItemDescription itemDescription = params.itemDescription;
        ShowPageState showPageDetails = params.showPageDetails;
        // A present media item id goes straight to the item details task without loading the media
        // group; only this path passes params.isNeedBookmark.
        MediaItemDescription mediaItemDescription = itemDescription.getMediaItemDescription();
        String mediaItemId = mediaItemDescription == null ? null : mediaItemDescription.getMediaItemId();
        // Null and empty ids count as absent: "" takes the media group path just like null.
        boolean isMediaItemIdEmpty = mediaItemId == null || mediaItemId.length() == 0;
        if (!isMediaItemIdEmpty) {
            currentResult = new MediaItemDetailsExecutable2(itemDescription, null, params.isNeedBookmark, position, false, params.isSingleCall, showPageDetails, params.titleCardOpenProviderId, autoPlay, 18);
        } else {
            Object mediaDescriptionWrapped;
            try {
                // Any Throwable from the load is caught and wrapped with nc0.a.d0, and the next
                // check decides whether the wrapped value is used.
                mediaDescriptionWrapped = (MediaGroupDescription) new MediaGroupLoader(params.itemDescription).execute();
            } catch (Throwable e) {
                mediaDescriptionWrapped = nc0.a.d0(e);
            }
            // When ff0.f.V gives non-null, a default ListingModel is returned at once, skipping
            // both the subscription step and EmptyModelLoader. VOD gets createNamed, while LINEAR
            // and any other type get createDefaultNamed, the same choice EmptyModelLoader makes.
            if (ff0.f.V(mediaDescriptionWrapped) != null) {
                ListingModel emptyModel;
                if (rf0.Intrinsics.areEqual("LINEAR", params.mediaGroupType)) {
                    emptyModel = ListingModel.createDefaultNamed().build();
                } else if (rf0.Intrinsics.areEqual("VOD", params.mediaGroupType)) {
                    emptyModel = ListingModel.createNamed().build();
                } else {
                    emptyModel = ListingModel.createDefaultNamed().build();
                }
                return emptyModel;
            }

            MediaGroupDescription mediaGroupDescription = (MediaGroupDescription) mediaDescriptionWrapped;
            // Branches on the ordinal of the availability value, so reordering its enum constants
            // changes which path runs. Any ordinal other than 0, 1 or 2 throws
            // NoWhenBranchMatchedException.
            if (showPageDetails instanceof ShowPageState.Preparation) {
                ShowPageParams showLoadingParams = ((ShowPageState.Preparation) showPageDetails).showLoadingParams;
                int ordinal = showLoadingParams.getAvailability().ordinal();
                if (ordinal == 0) {
                    currentResult = buildForMediaGroup(mediaGroupDescription);
                } else if (ordinal == 1) {
                    // Ordinal 1 tries a most-relevant episode only for offline accounts; all other
                    // accounts use buildForMediaGroup directly.
                    boolean offline = ((AccountCapabilities) configProvider.getValue()).isOffline();
                    if (offline) {
                        String seriesId = showLoadingParams.getSeriesId();
                        String seriesId2;
                        // A non-empty series id from the show loading params is used as is and
                        // skips the database lookup.
                        if (seriesId != null && seriesId.length() > 0) {
                            seriesId2 = showLoadingParams.getSeriesId();
                        } else {
                            // without a series id, a boxset media group stands for its series
                            String mediaGroupId = mediaGroupDescription.getMediaGroupId();
                            // Reads at most one MediaGroup row whose real_id is the media group
                            // id, fetching just the isBoxset column.
                            Query query = CursorUtils.newQuery();
                            query.table = MediaGroup.TABLE;
                            query.selection = "real_id = ?";
                            query.selectionArgs(mediaGroupId);
                            query.columns = new String[]{"isBoxset"};
                            query.limit(1);
                            CursorWrapper2 cursor = query.first();
                            boolean isBoxset;
                            if (cursor != null) {
                                BoxsetFlagReader boxsetFlagReader = new BoxsetFlagReader(cursor);
                                Object boxsetFlag;
                                try {
                                    // The reader is invoked with the same cursor it was built
                                    // with, so it moves that cursor to its first row before
                                    // reading the flag.
                                    boxsetFlag = boxsetFlagReader.invoke(cursor);
                                } catch (Throwable e) {
                                    try {
                                        throw e;
                                    } finally {
                                        CloseableKt.closeFinally(cursor, e);
                                    }
                                }
                                CloseableKt.closeFinally(cursor, null);
                                Boolean flag = (Boolean) boxsetFlag;
                                // A null flag, an empty result or no cursor at all count as not a
                                // boxset.
                                if (flag != null) {
                                    isBoxset = flag;
                                } else {
                                    isBoxset = false;
                                }
                            } else {
                                isBoxset = false;
                            }
                            if (isBoxset) {
                                // A boxset uses its root id, or its own media group id when the
                                // root id is empty: root "" and group "g7" give "g7". A non-boxset
                                // gets null, which skips the most-relevant lookup.
                                seriesId2 = mediaGroupDescription.getRootId();
                                if (seriesId2.length() == 0) {
                                    seriesId2 = null;
                                }
                                if (seriesId2 == null) {
                                    seriesId2 = mediaGroupDescription.getMediaGroupId();
                                }
                            } else {
                                seriesId2 = null;
                            }
                        }
                        MostRelevantDescription mostRelevantDescription;
                        if (seriesId2 != null) {
                            // An empty id, possible when both the root id and the media group id
                            // are empty, is treated like null.
                            if (seriesId2.length() == 0) {
                                seriesId2 = null;
                            }
                            if (seriesId2 != null) {
                                // Only the series id of MostRelevantParams is set.
                                mostRelevantDescription = (MostRelevantDescription) new MostRelevantItemTask(new MostRelevantParams(null, seriesId2, null)).execute();
                            } else {
                                mostRelevantDescription = null;
                            }
                        } else {
                            mostRelevantDescription = null;
                        }
                        MostRelevantEpisodeResponse mostRelevantEpisode = mostRelevantDescription == null ? null : mostRelevantDescription.mostRelevantEpisodeResponse;
                        Subscribable<ProgramItem> replayResult;
                        // A show that fails Validators.isValid yields no replay result. A valid
                        // show still yields null when its id is null or empty, via
                        // buildReplayResult.
                        if (!Validators.isValid(mostRelevantEpisode == null ? null : mostRelevantEpisode.getShow())) {
                            replayResult = null;
                        } else {
                            MostRelevantEpisodeShowResponseModel show;
                            String showId;
                            if (mostRelevantEpisode != null && (show = mostRelevantEpisode.getShow()) != null) {
                                showId = show.getId();
                            } else {
                                showId = null;
                            }
                            replayResult = buildReplayResult(showId, mostRelevantEpisode);
                        }
                        // Without a replay result, titleCardType chooses the child: 0 gives a
                        // ListingLoader and 1 a MediaItemDetailsExecutable2. Both are built from
                        // the most-relevant item description with a bookmark fetched for the media
                        // group; any other value uses the plain type dispatch.
                        if (replayResult == null) {
                            Subscribable<ProgramItem> mostRelevantResult;
                            if (mostRelevantDescription == null) {
                                mostRelevantResult = null;
                            } else {
                                int titleCardType = mostRelevantDescription.titleCardType;
                                ItemDescription itemDescription2 = mostRelevantDescription.itemDescription;
                                if (titleCardType == 0) {
                                    Bookmark mediaItem = fetchMediaItem(mediaGroupDescription.getRootId(), mediaGroupDescription.getMediaGroupId());
                                    mostRelevantResult = new ListingLoader(itemDescription2, mediaItem, false, params.showPageDetails, autoPlay, titleCardType);
                                } else if (titleCardType != 1) {
                                    mostRelevantResult = buildForMediaGroup(mediaGroupDescription);
                                } else {
                                    Bookmark mediaItem = fetchMediaItem(mediaGroupDescription.getRootId(), mediaGroupDescription.getMediaGroupId());
                                    mostRelevantResult = new MediaItemDetailsExecutable2(itemDescription2, mediaItem, false, titleCardType, false, params.isSingleCall, params.showPageDetails, params.titleCardOpenProviderId, autoPlay, 16);
                                }
                            }
                            // With no most-relevant description the plain dispatch is used, so
                            // this branch always ends with a child task.
                            replayResult = mostRelevantResult == null ? buildForMediaGroup(mediaGroupDescription) : mostRelevantResult;
                        }
                        currentResult = replayResult;
                    } else {
                        currentResult = buildForMediaGroup(mediaGroupDescription);
                    }
                } else if (ordinal == 2) {
                    // Ordinal 2 builds a replay task with no episode data, keyed by the root id
                    // or, when that is empty, the media group id. If both are empty the child is
                    // null.
                    String rootId = mediaGroupDescription.getRootId();
                    if (rootId.length() == 0) {
                        rootId = null;
                    }
                    currentResult = buildReplayResult(rootId == null ? mediaGroupDescription.getMediaGroupId() : rootId, null);
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            } else if (showPageDetails instanceof ShowPageState.Episode) {
                // Episode state picks the id the same way but passes on the episode response held
                // in the state.
                String rootId = mediaGroupDescription.getRootId();
                if (rootId.length() == 0) {
                    rootId = null;
                }
                currentResult = buildReplayResult(rootId == null ? mediaGroupDescription.getMediaGroupId() : rootId, ((ShowPageState.Episode) showPageDetails).showMostRelevantEpisode);
            } else {
                // A null showPageDetails matches neither branch and also ends here.
                throw new NoWhenBranchMatchedException();
            }
        }

        // When subscribers already exist, the forwarder is attached now; otherwise subscribe
        // attaches it when the first subscriber arrives.
        if (!getSubscribers().isEmpty()) {
            Subscribable<ProgramItem> subscribable = currentResult;
            if (subscribable != null) {
                subscribable.subscribe(resultForwarder);
            }
        }

        Subscribable<ProgramItem> subscribable = currentResult;
        // The child runs synchronously here and its result is returned as is. Only a missing child
        // or a null result falls back to EmptyModelLoader.
        final ProgramItem result = subscribable == null ? null : subscribable.execute();
        return result == null ? (ProgramItem) new EmptyModelLoader(params.mediaGroupType).execute() : result;
    }

    /**
     * Returns nc0.a.E0(); the constructor reads getKoin().I from it for both providers.
     */
    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    /**
     * The empty check comes before super.subscribe, so the forwarder is attached to the child only
     * when the first subscriber is added, not once per subscriber.
     */
    @Override
    public void subscribe(Subscriber update) {
        if (getSubscribers().isEmpty()) {
            Subscribable<ProgramItem> subscribable = currentResult;
            if (subscribable != null) {
                subscribable.subscribe(resultForwarder);
            }
        }

        super.subscribe(update);
    }

    /**
     * Once the last subscriber is removed, the child gets unsubscribeAll, and a later subscribe
     * attaches the forwarder afresh.
     */
    @Override
    public void unsubscribe(Subscriber update) {
        super.unsubscribe(update);
        if (getSubscribers().isEmpty()) {
            Subscribable<ProgramItem> subscribable = currentResult;
            if (subscribable != null) {
                subscribable.unsubscribeAll();
            }
        }
    }

    /**
     * Clears this task's own subscribers first, then calls unsubscribeAll on the child whether or
     * not any subscribers were left.
     */
    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        Subscribable<ProgramItem> subscribable = currentResult;
        if (subscribable != null) {
            subscribable.unsubscribeAll();
        }
    }

    /**
     * Relays the child's results and errors unchanged to this task's subscribers through
     * sendResultToSubscribers and sendErrorToSubscribers.
     */
    public final class ResultForwarder implements Subscriber {

        @Override
        public void onResult(Object result) {
            ProgramItem res = (ProgramItem) result;
            sendResultToSubscribers(res);
        }

        @Override
        public void onError(Throwable throwable) {
            sendErrorToSubscribers(throwable);
        }
    }

    /**
     * Produces the fallback model: VOD gets createNamed().build(), while LINEAR and any other type
     * get createDefaultNamed().build().
     */
    public static final class EmptyModelLoader extends ThrowingTask {
        public final String mediaGroupType;

        public EmptyModelLoader(String mediaGroupType) {
            super();
            this.mediaGroupType = mediaGroupType;
        }

        @Override
        public Object executeChecked() {
            ListingModel emptyModel;
            if (rf0.Intrinsics.areEqual(mediaGroupType, "LINEAR")) {
                emptyModel = ListingModel.createDefaultNamed().build();
            } else if (rf0.Intrinsics.areEqual(mediaGroupType, "VOD")) {
                emptyModel = ListingModel.createNamed().build();
            } else {
                emptyModel = ListingModel.createDefaultNamed().build();
            }
            return emptyModel;
        }
    }
}
