/*
 * Builds a SelsaLiaChannelsModel of a profile's most watched channels from the local SQL database,
 * and pushes a fresh model to subscribers whenever onUriChanged fires. executeChecked picks one of
 * two paths by the ordinal of location. In ordinal 1, channels are ranked with
 * MOST_WATCHED_CHANNELS_QUERY, the replay flag of each row is refreshed from fetched replay
 * availability, and adult entries are dropped. In ordinal 0, the matching feed is first found in
 * the CQ configuration. Stations are then ranked with MOST_WATCHED_FEED_QUERY and each is joined
 * to its currently airing listing. Each result is built into a SelsaLiaChannel and filtered
 * through addVisibleChannel.
 */
package app.channel.cursor;

import android.database.Cursor;
import android.net.Uri;

import com.ralrevex.orionandroid.dbentities.ListingShort;
import com.ralrevex.orionandroid.dbentities.ValsaRex;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.gson.cq.Feed;
import com.ralrevex.orionandroid.xcore.gson.cq.JcrContent;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.Native;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;
import com.ralrevex.orionandroid.model.cq5.features.SelsaLiaOnDevice;
import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannel;
import com.ralrevex.orionandroid.model.mymostwatched.SelsaLiaChannelsModel;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;
import com.ralrevex.orionandroid.model.replay.ReplaySource;
import com.ralrevex.orionandroid.model.titlecard.AppLinkModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import app.observer.UriObservable;
import app.util2.AppUtils;
import app.query.util.StringUtils;
import app.database.SqlDatabase;
import app.theme2.CursorUtils;
import app.query.Query;
import app.cursor2.CursorWrapper2;
import app.session5.SessionState;
import app.features2.FeatureLoader;
import app.lanralix.SelsaLiaChannel;
import app.lanralix.StartDestination;
import app.replay3.ReplayAvailabilityPolicy;
import app.replay3.ReplayAvailabilityRepository;
import app.epg.ListingEpgProcessor;
import apptypes.AppTypeResolver;
import app.model.mappings.MappingsHolder;
import app.activity.ActivityAccess;
import functional.BroadcastSlot;
import cursor.mapping.ExternalAppBase;
import app.util.CommonExtensionsKt;
import time.ClockService;
import cq.CqRepository;

/**
 * The four lazyValue fields wrap providers built from the same Koin context that getKoin returns,
 * so the repositories come through that context rather than through the constructor.
 */
public final class SelsaLiaLoader extends UriObservable implements zg0.d_2 {
    /**
     * Bound as the profile parameter of both ranking queries. Watch rows whose profile_id is null
     * are counted for every profile.
     */
    public final String profileId;
    public final StartDestination location;
    /**
     * Position reported in the model by path 0. The value -1 means that the matched feed's
     * position within its layout is used instead.
     */
    public final int feedIndex;
    /**
     * Only getLastSyncTime is used, as the first argument of every ListingTimeDetails and as input
     * to the row readers.
     */
    public final ClockService serverTime;
    /**
     * Decides the replay flag through isReplayOfferedNow in both paths, and the replay icon in
     * path 0.
     */
    public final ReplayAvailabilityPolicy listingReplayRule;
    /**
     * Used only in path 1, to fetch replay availability for the listing ids collected from the
     * cursor.
     */
    public final ReplayAvailabilityRepository replayAvailabilityViewModelFactory;
    /**
     * getValue is called once per run in path 0. The other three fields are read once for each
     * station that has a current listing.
     */
    public final ff0.c_2 cqRepositoryLazy = AppUtils.lazyValue(new CqRepositoryProvider(AppUtils.getKoinContext().I, null, null));
    public final ff0.c_2 channelRepositoryLazy = AppUtils.lazyValue(new ChannelRepositoryProvider(AppUtils.getKoinContext().I, null, null));
    public final ff0.c_2 replayRepositoryLazy = AppUtils.lazyValue(new ReplayRepositoryProvider(AppUtils.getKoinContext().I, null, null));
    public final ff0.c_2 adRepositoryLazy = AppUtils.lazyValue(new AdRepositoryProvider(AppUtils.getKoinContext().I, null, null));

    public SelsaLiaLoader(
            String profileId,
            StartDestination location,
            int feedIndex,
            ClockService serverTime,
            ReplayAvailabilityPolicy listingReplayRule,
            ReplayAvailabilityRepository replayAvailabilityViewModelFactory
    ) {
        super();
        this.profileId = profileId;
        this.location = location;
        this.feedIndex = feedIndex;
        this.serverTime = serverTime;
        this.listingReplayRule = listingReplayRule;
        this.replayAvailabilityViewModelFactory = replayAvailabilityViewModelFactory;
    }

    /**
     * Reports Channel.URI and ListingEpgProcessor.liveChangedUri as the URIs this observable
     * watches.
     */
    @Override
    public List<Uri> getUris() {
        return ArraysKt.asList(new Uri[]{Channel.URI, ListingEpgProcessor.liveChangedUri});
    }

    /**
     * Rebuilds the whole model on every call, regardless of which URI changed or of selfChange,
     * and sends it to subscribers. A Throwable from execute or from sending is caught here and
     * turned into a failure result instead of escaping the callback, so a failed reload sends
     * nothing.
     */
    @Override
    public void onUriChanged(boolean selfChange, Uri uri) {
        Object result;
        try {
            sendResultToSubscribers(execute());
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = AppUtils.failureResult(th);
        }
        Throwable exception = ff0.f.V(result);
        if (exception != null) {
            exception.getMessage();
        }
    }

    /**
     * Appends channel only if it passes every gate, in this order. First, adult must not be TRUE;
     * null passes. Next, with checkEntitled, entitled must be TRUE; without it, visibleChannel
     * must be TRUE; null fails either test. Last, the title or the logo must be non-empty.
     * Example: adult null, checkEntitled true, entitled TRUE, title "" and logo "x" is added,
     * while the same channel with entitled null is skipped.
     */
    public final void addVisibleChannel(SelsaLiaChannel channel, boolean checkEntitled, List<ISelsaLiaChannel> channels) {
        if (Objects.equals(channel.adult, Boolean.TRUE)) {
            return;
        }
        // Entitlement replaces visibility as the test exactly when executeChecked found a
        // signed-in session that is not online without purchase.
        if (checkEntitled) {
            if (!Objects.equals(channel.entitled, Boolean.TRUE)) {
                return;
            }
        } else {
            if (!Objects.equals(channel.visibleChannel, Boolean.TRUE)) {
                return;
            }
        }
        CharSequence channelTitle = channel.channelTitle;
        CharSequence channelLogo = channel.channelLogo;
        // a channel needs at least a title or a logo to be shown
        if ((channelTitle == null || channelTitle.length() == 0) && (channelLogo == null || channelLogo.length() == 0)) {
            return;
        }
        channels.add(channel);
    }

    /**
     * Runs synchronously and returns the model. Every Throwable is rethrown unchanged through
     * sneakyThrow.
     */
    @Override
    public Object executeChecked() {
        try {
            SelsaLiaOnDevice feature = FeatureLoader.getFeature(SelsaLiaOnDevice.class);
            SelsaLiaChannelsModel model;
            // Only ordinals 0 and 1 are handled. Any other ordinal of location throws
            // NoWhenBranchMatchedException.
            switch (location.ordinal()) {
                case 1: {
                    long watchPeriod = feature.getValsaRexSelectionPeriod();
                    SessionState sessionState = SessionState.getInstance();
                    // In this path the flag is handed to ChannelRowReader; path 0 passes the same
                    // expression to addVisibleChannel.
                    boolean checkEntitled = sessionState.isSignedIn() && !sessionState.isOnlineWithoutPurchase();
                    SqlDatabase connection = CursorUtils.readableConnection();
                    // Device wall-clock time, unlike lastSyncTime, which comes from serverTime.
                    final long currentTimeMillis = System.currentTimeMillis();

                    // The order must match the placeholders of MOST_WATCHED_CHANNELS_QUERY. Two
                    // values each go to the adult and VOD-adult subqueries, then come the watch
                    // cutoff, the profile and a limit of 5. Example: now 1,000,000 and watchPeriod
                    // 600,000 give a cutoff of 400,000, so only watch rows ending after 400,000
                    // are summed.
                    String[] selectionArgs = StringUtils.toStringArray(
                            currentTimeMillis,
                            currentTimeMillis,
                            currentTimeMillis,
                            currentTimeMillis,
                            currentTimeMillis - watchPeriod,
                            profileId,
                            5);

                    Cursor selsaLiaCursor = connection.rawQuery(MOST_WATCHED_CHANNELS_QUERY, selectionArgs);
                    final ArrayList<ISelsaLiaChannel> selsaLiaChannels = new ArrayList<>();
                    // Maps a listing id string to two Booleans. They are passed to
                    // isReplayOfferedNow in the slots that path 0 fills with isAdult and
                    // isVodAdult.
                    final LinkedHashMap<String, BroadcastSlot<Boolean, Boolean>> listingAccessibility = new LinkedHashMap<>();
                    // Before being read below, these three collections are only handed to
                    // ChannelRowReader, so whatever it adds per row is all this path works with.
                    final ArrayList listingIdList = new ArrayList<>();

                    // A null cursor leaves all three collections empty, which ends in the empty
                    // model.
                    if (selsaLiaCursor != null) {
                        try {
                            ColumnIndexes indexesForChannelDAO = app.errors.text.AppUtils.getChannelColumnIndexes(selsaLiaCursor);
                            long lastSyncTime = serverTime.getLastSyncTime();
                            // ChannelRowReader receives column indexes resolved once for this
                            // cursor and a single lastSyncTime for all rows.
                            CommonExtensionsKt.forEachRow(selsaLiaCursor, new ChannelRowReader(selsaLiaCursor,
                                    indexesForChannelDAO, lastSyncTime, this, checkEntitled, selsaLiaChannels,
                                    listingIdList, listingAccessibility));
                        } catch (Throwable throwable) {
                            // On failure, the cursor is closed with the pending throwable and that
                            // same throwable is rethrown. On success, it is closed with null, so
                            // the cursor is closed on both paths.
                            AppUtils.closeWithSuppressed(selsaLiaCursor, throwable);
                            throw throwable;
                        }
                        AppUtils.closeWithSuppressed(selsaLiaCursor, null);
                    }
                    // One batched fetch covers every collected listing id. The map is looked up by
                    // listing id string below, and a missing key passes null to
                    // isReplayOfferedNow.
                    Map<String, ReplayAvailabilityData> replayAvailabilityData = (Map) replayAvailabilityViewModelFactory.fetchReplayAvailability(listingIdList).execute();
                    ArrayList tmpResultList = new ArrayList<>(AppUtils.collectionSizeOrDefault(selsaLiaChannels, 10));
                    for (ISelsaLiaChannel listing : selsaLiaChannels) {
                        long lastSyncTime = serverTime.getLastSyncTime();
                        Long startTime = listing.getStartTime();
                        Long endTime = listing.getEndTime();
                        // A null start or end time becomes 0.
                        ListingTimeDetails listingTimeDetails = new ListingTimeDetails(
                                lastSyncTime,
                                startTime == null ? 0L : startTime.longValue(),
                                endTime == null ? 0L : endTime.longValue());

                        // Only listings that have an accessibility entry are copied. The others
                        // are added as they were read.
                        BroadcastSlot pair2 = listingAccessibility.get(listing.getListingIdAsString());
                        if (pair2 != null) {
                            // copy receives the freshly computed replay flag as its first value.
                            // The listing must be a SelsaLiaChannel, or the cast throws
                            // ClassCastException.
                            SelsaLiaChannel copy = SelsaLiaChannel.copy(
                                    (SelsaLiaChannel) listing,
                                    Boolean.valueOf(listingReplayRule.isReplayOfferedNow(listingTimeDetails, replayAvailabilityData.get(listing.getListingIdAsString()), (Boolean) pair2.component1, (Boolean) pair2.component2)),
                                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                                    false, 524286);
                            listing = copy;
                        }
                        tmpResultList.add(listing);
                    }
                    // An empty result here and a missing feed in path 0 produce the same model.
                    if (tmpResultList.isEmpty()) {
                        model = new SelsaLiaChannelsModel(0, 0, null, null, 15, null);
                    } else {
                        final ArrayList safeChannels = new ArrayList<>();
                        // Adult entries are dropped here, and isAdult null counts as not adult.
                        // The ranking order of the remaining entries is kept.
                        for (Object element : tmpResultList) {
                            if (!Objects.equals(((ISelsaLiaChannel) element).isAdult(), Boolean.TRUE)) {
                                safeChannels.add(element);
                            }
                        }
                        model = new SelsaLiaChannelsModel(0, 0, null, safeChannels, 7, null);
                    }
                    break;
                }
                case 0: {
                    // A null CQ or jcr content leaves pair3 null, which yields the empty model.
                    CQ cq = ((CqRepository) cqRepositoryLazy.getValue()).getCq();
                    JcrContent jcrContent = cq == null ? null : cq.getJcrContent();
                    ff0.e<Integer, Native> pair3 = null;

                    if (jcrContent != null) {
                        // The search goes native feed, then page, then layout, then layout feed.
                        // The labelled break stops at the first layout feed whose id equals the id
                        // of a "my_most_watched" native feed, so later matches are ignored.
                        blocks:
                        for (Native feed : jcrContent.getFeeds().getNative()) {
                            if (Objects.equals(feed.getType(), "my_most_watched")) {
                                Iterable<Page> pages = jcrContent.getPages();
                                for (Page page : pages) {
                                    if (Objects.equals(page.getPageType(), "generic")) {
                                        Iterable<Layout> layouts = page.getLayouts();
                                        for (Layout layout : layouts) {
                                            if (Objects.equals(layout.getLayoutType(), "generic")) {
                                                // index counts the layout's feeds before the match
                                                // and restarts at 0 for each layout. Example: a
                                                // generic layout with feeds A, B and C, where C has
                                                // the native feed's id, gives index 2, so with
                                                // feedIndex -1 the reported position is 2.
                                                int index = 0;
                                                Iterable<Feed> layoutFeeds = layout.getFeeds();
                                                for (Feed aFeed : layoutFeeds) {
                                                    if (Objects.equals(aFeed.getId(), feed.getId())) {
                                                        // Any feedIndex other than -1 wins over the found
                                                        // position.
                                                        int position = this.feedIndex;
                                                        if (position == -1) {
                                                            position = index;
                                                        }
                                                        pair3 = new ff0.e<>(Integer.valueOf(position), feed);
                                                        break blocks;
                                                    }
                                                    index++;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Reached when there is no CQ, no "my_most_watched" native feed, or no layout
                    // feed with its id.
                    if (pair3 == null) {
                        model = new SelsaLiaChannelsModel(0, 0, null, null, 15, null);
                    } else {
                        // The local variable shadows the field, so the model reports the position
                        // stored at the match.
                        int feedIndex = ((Number) pair3.F).intValue();
                        Native aNative = pair3.D;

                        long watchPeriod = feature.getValsaRexSelectionPeriod();

                        Integer maxItems = aNative.getMaxItems();
                        // A native feed without maxItems uses 5, the same limit path 1 hard-codes.
                        // The value bounds both the query and the model's count.
                        int maxItemsInt = maxItems == null ? 5 : maxItems.intValue();

                        ArrayList<ISelsaLiaChannel> selsaLiaChannels = new ArrayList<>();

                        SessionState sessionState = SessionState.getInstance();
                        boolean checkEntitled = sessionState.isSignedIn() && !sessionState.isOnlineWithoutPurchase();
                        SqlDatabase connection = CursorUtils.readableConnection();
                        final long currentTimeMillis = System.currentTimeMillis();
                        // Binds the cutoff now minus watchPeriod, then profileId, then
                        // maxItemsInt, to the three placeholders of MOST_WATCHED_FEED_QUERY in
                        // that order.
                        Cursor selsaLiaCursor = connection.rawQuery(MOST_WATCHED_FEED_QUERY, StringUtils.toStringArray(currentTimeMillis - watchPeriod, profileId, maxItemsInt));

                        List<ChannelData> stations;
                        // Read once and shared by the station reader and by every
                        // ListingTimeDetails below, so all stations use the same sync time.
                        final long lastSyncTime = serverTime.getLastSyncTime();
                        if (selsaLiaCursor == null) {
                            stations = null;
                        } else {
                            StationCursorReader stationReader = new StationCursorReader(lastSyncTime);
                            Object stationResult;
                            try {
                                stationResult = stationReader.invoke(selsaLiaCursor);
                            } catch (Throwable throwable) {
                                AppUtils.closeWithSuppressed(selsaLiaCursor, throwable);
                                throw throwable;
                            }
                            AppUtils.closeWithSuppressed(selsaLiaCursor, null);
                            stations = (List) stationResult;
                        }
                        // A null cursor and an empty station list both skip the listing query,
                        // which leaves selsaLiaChannels empty.
                        if (stations == null) {
                            stations = EmptyList.INSTANCE;
                        }
                        if (!stations.isEmpty()) {
                            Query query = CursorUtils.newQuery();
                            query.table = ListingShort.TABLE;
                            query.columns = new String[]{"e", "a", "ra", "t", "s", "r", "i", "st_id", "stas", "ends", "rst", "rs", "re"};

                            // Only the two times are bound; station ids are inlined as quoted
                            // literals. Example: ids 11 and 42 give st_id IN ("11","42"), and if
                            // every id is null the list becomes ("").
                            final StringBuilder selection = new StringBuilder("s < ? AND e > ? AND st_id IN (");

                            ArrayList<String> destination = new ArrayList<>();

                            // Stations with a null stationId are left out of the IN list.
                            for (ChannelData element : stations) {
                                String stationId = element.stationId;
                                if (stationId != null) {
                                    destination.add(stationId);
                                }
                            }

                            // joinToString with limit -1 truncates nothing, so every id is listed
                            // and "..." never appears.
                            query.selection = selection.append(CollectionsKt.joinToString(destination, "\",\"", "\"", "\"", -1, "...", null)).append(')').toString();
                            // Binds the device time to both placeholders, which selects rows whose
                            // s is below now and whose e is above it.
                            query.selectionArgs(currentTimeMillis, currentTimeMillis);

                            // This cursor is closed after reading in the same way as the station
                            // cursor.
                            CursorWrapper2 listingCursor = query.first();

                            List<ListingData> listings;
                            if (listingCursor == null) {
                                listings = null;
                            } else {
                                ReplayCursorReader listingReader = new ReplayCursorReader();
                                Object listingResult;
                                try {
                                    listingResult = listingReader.invoke(listingCursor);
                                } catch (Throwable throwable) {
                                    AppUtils.closeWithSuppressed(listingCursor, throwable);
                                    throw throwable;
                                }
                                AppUtils.closeWithSuppressed(listingCursor, null);
                                listings = (List) listingResult;
                            }
                            if (listings == null) {
                                listings = EmptyList.INSTANCE;
                            }
                            if (!listings.isEmpty()) {
                                // For each station, in ranking order, the first listing with an
                                // equal stationId is taken. Stations without such a listing
                                // produce no channel. The scan is linear, so its cost grows with
                                // stations times listings.
                                for (ChannelData station : stations) {
                                    String stationId = station.stationId;
                                    Iterator listingIterator = listings.iterator();

                                    ListingData listingData = null;

                                    while (listingIterator.hasNext()) {
                                        ListingData candidate = (ListingData) listingIterator.next();
                                        if (Objects.equals(candidate.stationId, stationId)) {
                                            listingData = candidate;
                                            break;
                                        }
                                    }

                                    if (listingData != null) {
                                        // channelAvailabilityData must be non-null, because its
                                        // fields are read directly.
                                        ChannelAvailabilityData availability = station.channelAvailabilityData;
                                        // Null listing times become 0, as in path 1.
                                        long startTime = listingData.startTime == null ? 0L : listingData.startTime.longValue();
                                        long endTime = listingData.endTime == null ? 0L : listingData.endTime.longValue();
                                        ListingTimeDetails listingTimeDetails = new ListingTimeDetails(
                                                lastSyncTime,
                                                startTime,
                                                endTime);
                                        // Station-level flags and availability windows are
                                        // combined with listing-level replay data. The three
                                        // availability longs are boxed into Long parameters.
                                        ReplayAvailabilityData replayAvailabilityData = new ReplayAvailabilityData(
                                                station.isDrateRenEnabled,
                                                Long.valueOf(availability.stationReplayAvailability),
                                                Long.valueOf(availability.stationStartOverAvailability),
                                                Long.valueOf(availability.stationVosdalAvailability), listingData.isDrateRenAvailable, ReplaySource.Companion.getByValue(listingData.replaySource),
                                                listingData.vodStartOffset, listingData.vodEndOffset);

                                        // Applies the same rule as path 1, with the listing's own
                                        // adult flags in the last two slots.
                                        boolean isReplayOfferedNow = listingReplayRule.isReplayOfferedNow(
                                                listingTimeDetails,
                                                replayAvailabilityData,
                                                listingData.isAdult, listingData.isVodAdult);
                                        // All three values are read for every matched station. A
                                        // new ExternalAppBase is built for each station to produce
                                        // its app link from the external stream url and app name.
                                        AppTypeResolver channelRepository = (AppTypeResolver) channelRepositoryLazy.getValue();
                                        MappingsHolder replayRepository = (MappingsHolder) replayRepositoryLazy.getValue();
                                        ActivityAccess repository = (ActivityAccess) adRepositoryLazy.getValue();
                                        String externalAppName = station.externalAppName;
                                        String externalAppUri = station.externalAppStreamUrl;
                                        AppLinkModel appLink = new ExternalAppBase(channelRepository, replayRepository, repository).buildAppLink(externalAppUri, externalAppName);
                                        // Most null strings are replaced with "" before
                                        // construction. streamingUrl is passed as read and may be
                                        // null.
                                        String string = listingData.programTitle;
                                        if (string == null) {
                                            string = "";
                                        }
                                        String string2 = stationId;
                                        if (string2 == null) {
                                            string2 = "";
                                        }
                                        String streamedUrl = station.streamingUrl;
                                        String stationLiveUri = station.liveImageUri;
                                        if (stationLiveUri == null) {
                                            stationLiveUri = "";
                                        }
                                        boolean isVisibleChannel = station.isVisibleChannel;
                                        boolean isStreamedViaExternalApp = station.isStreamedViaExternalApp;
                                        boolean isOutOfHomeEnabled = station.isOutOfHomeEnabled;
                                        String externalAppName2 = station.externalAppName;
                                        if (externalAppName2 == null) {
                                            externalAppName2 = "";
                                        }
                                        String stationTitle = station.channelTitle;
                                        if (stationTitle == null) {
                                            stationTitle = "";
                                        }
                                        String logo = station.channelLogo;
                                        if (logo == null) {
                                            logo = "";
                                        }
                                        boolean isEntitled = station.isEntitled;
                                        String listingEndTime = listingData.listingEndTimeString;
                                        if (listingEndTime == null) {
                                            listingEndTime = "";
                                        }
                                        String listingId = listingData.listingId;
                                        if (listingId == null) {
                                            listingId = "";
                                        }
                                        String listingStartTime = listingData.listingStartTimeString;
                                        if (listingStartTime == null) {
                                            listingStartTime = "";
                                        }

                                        ReplayIcon replayIcon = listingReplayRule.getReplayIcon(listingTimeDetails, replayAvailabilityData);
                                        // The arguments are positional, so swapping any two values
                                        // of the same type would still compile but would fill the
                                        // wrong fields.
                                        SelsaLiaChannel selsaLiaChannel = new SelsaLiaChannel(
                                                Boolean.valueOf(isReplayOfferedNow),
                                                Boolean.valueOf(isVisibleChannel),
                                                Boolean.valueOf(isStreamedViaExternalApp),
                                                Boolean.valueOf(isEntitled),
                                                Long.valueOf(endTime),
                                                Long.valueOf(startTime),
                                                string2,
                                                streamedUrl,
                                                logo,
                                                stationTitle,
                                                string,
                                                stationLiveUri,
                                                listingEndTime,
                                                externalAppName2,
                                                listingStartTime,
                                                listingId,
                                                appLink,
                                                replayIcon,
                                                isOutOfHomeEnabled);

                                        // Channels are only appended, so rejected ones leave no
                                        // gaps and the ranking order is kept.
                                        addVisibleChannel(selsaLiaChannel, checkEntitled, selsaLiaChannels);
                                    }
                                }
                            }
                        }
                        // Feed title for the current locale, or "" when none is returned.
                        String localeProgramFeed = AppUtils.getLocalizedName(CursorUtils.currentLocale(), aNative);
                        if (localeProgramFeed == null) {
                            localeProgramFeed = "";
                        }

                        // The list is empty when minItems exceeds maxItems, when offset is at or
                        // past the end, or when fewer than minItems remain after offset; otherwise
                        // it is a subList view from offset. Example: 6 channels, offset 2,
                        // minItems 3 and maxItems 5 give 4 channels, but with 4 channels only 2
                        // remain, which is below minItems, so the list is empty. getMinItems must
                        // not return null.
                        List visibleSelsaLiaChannels = (aNative.getMinItems().intValue() > maxItemsInt || aNative.getOffset() >= selsaLiaChannels.size() || selsaLiaChannels.size() - aNative.getOffset() < aNative.getMinItems().intValue()) ? EmptyList.INSTANCE : selsaLiaChannels.subList(aNative.getOffset(), selsaLiaChannels.size());

                        // The count is capped at maxItemsInt, while the list itself is passed
                        // uncapped.
                        model = new SelsaLiaChannelsModel(feedIndex, Math.min(visibleSelsaLiaChannels.size(), maxItemsInt), localeProgramFeed, visibleSelsaLiaChannels);
                    }
                    break;
                }
                default:
                    // Any other ordinal of location ends here.
                    throw new NoWhenBranchMatchedException();
            }
            return model;
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally. It rethrows the original throwable with its type
            // intact, so callers see the same exception that was raised.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * One ranked station row, used in path 0 to build a SelsaLiaChannel. equals, hashCode and
     * toString cover all 13 fields.
     */
    public static final class ChannelData {
        public final String stationId;
        public final String streamingUrl;
        public final boolean isEntitled;
        public final boolean isVisibleChannel;
        public final boolean isDrateRenEnabled;
        public final String channelTitle;
        public final String channelLogo;
        public final ChannelAvailabilityData channelAvailabilityData;
        public final String liveImageUri;
        public final boolean isStreamedViaExternalApp;
        public final boolean isOutOfHomeEnabled;
        public final String externalAppName;
        public final String externalAppStreamUrl;

        /**
         * Parameters map positionally to the fields in declaration order, so swapping two of the
         * many boolean or String parameters would fail silently.
         */
        public ChannelData(String str, String str2, boolean z, boolean z2, boolean z3, String str3, String str4, ChannelAvailabilityData channelAvailabilityData, String str5, boolean z4, boolean z5, String str6, String str7) {
            this.stationId = str;
            this.streamingUrl = str2;
            this.isEntitled = z;
            this.isVisibleChannel = z2;
            this.isDrateRenEnabled = z3;
            this.channelTitle = str3;
            this.channelLogo = str4;
            this.channelAvailabilityData = channelAvailabilityData;
            this.liveImageUri = str5;
            this.isStreamedViaExternalApp = z4;
            this.isOutOfHomeEnabled = z5;
            this.externalAppName = str6;
            this.externalAppStreamUrl = str7;
        }

        /**
         * Compares all 13 fields in declaration order. Reference fields are compared null-safely.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ChannelData)) {
                return false;
            }
            ChannelData channelData = (ChannelData) o;
            if (!Objects.equals(this.stationId, channelData.stationId)) {
                return false;
            }
            if (!Objects.equals(this.streamingUrl, channelData.streamingUrl)) {
                return false;
            }
            if (this.isEntitled != channelData.isEntitled) {
                return false;
            }
            if (this.isVisibleChannel != channelData.isVisibleChannel) {
                return false;
            }
            if (this.isDrateRenEnabled != channelData.isDrateRenEnabled) {
                return false;
            }
            if (!Objects.equals(this.channelTitle, channelData.channelTitle)) {
                return false;
            }
            if (!Objects.equals(this.channelLogo, channelData.channelLogo)) {
                return false;
            }
            if (!Objects.equals(this.channelAvailabilityData, channelData.channelAvailabilityData)) {
                return false;
            }
            if (!Objects.equals(this.liveImageUri, channelData.liveImageUri)) {
                return false;
            }
            if (this.isStreamedViaExternalApp != channelData.isStreamedViaExternalApp) {
                return false;
            }
            if (this.isOutOfHomeEnabled != channelData.isOutOfHomeEnabled) {
                return false;
            }
            if (!Objects.equals(this.externalAppName, channelData.externalAppName)) {
                return false;
            }
            return Objects.equals(this.externalAppStreamUrl, channelData.externalAppStreamUrl);
        }

        /**
         * Folds the fields in declaration order with multiplier 31, counting null as 0 and true as
         * 1. channelAvailabilityData must be non-null here, unlike the other reference fields.
         */
        @Override
        public int hashCode() {
            int result = (this.stationId == null ? 0 : this.stationId.hashCode()) * 31;
            result = (result + (this.streamingUrl == null ? 0 : this.streamingUrl.hashCode())) * 31;
            result = (result + (this.isEntitled ? 1 : 0)) * 31;
            result = (result + (this.isVisibleChannel ? 1 : 0)) * 31;
            result = (result + (this.isDrateRenEnabled ? 1 : 0)) * 31;
            result = (result + (this.channelTitle == null ? 0 : this.channelTitle.hashCode())) * 31;
            result = (result + (this.channelLogo == null ? 0 : this.channelLogo.hashCode())) * 31;
            result = (result + this.channelAvailabilityData.hashCode()) * 31;
            result = (result + (this.liveImageUri == null ? 0 : this.liveImageUri.hashCode())) * 31;
            result = (result + (this.isStreamedViaExternalApp ? 1 : 0)) * 31;
            result = (result + (this.isOutOfHomeEnabled ? 1 : 0)) * 31;
            result = (result + (this.externalAppName == null ? 0 : this.externalAppName.hashCode())) * 31;
            return result + (this.externalAppStreamUrl == null ? 0 : this.externalAppStreamUrl.hashCode());
        }

        @Override
        public String toString() {

            return "ChannelData(stationId=" + this.stationId + ", streamingUrl=" + this.streamingUrl + ", isEntitled=" + this.isEntitled + ", isVisibleChannel=" + this.isVisibleChannel + ", isDrateRenEnabled=" + this.isDrateRenEnabled + ", channelTitle=" + this.channelTitle + ", channelLogo=" + this.channelLogo + ", channelAvailabilityData=" + this.channelAvailabilityData + ", liveImageUri=" + this.liveImageUri + ", isStreamedViaExternalApp=" + this.isStreamedViaExternalApp + ", isOutOfHomeEnabled=" + this.isOutOfHomeEnabled + ", externalAppName=" + this.externalAppName + ", externalAppStreamUrl=" + this.externalAppStreamUrl + ")";


        }
    }

    /**
     * One currently airing listing row, matched to a station by stationId in path 0. equals,
     * hashCode and toString cover all 13 fields.
     */
    public static final class ListingData {
        public final String listingId;
        public final String stationId;
        /**
         * Nullable. Path 0 treats null as 0.
         */
        public final Long startTime;
        public final Long endTime;
        public final String listingEndTimeString;
        public final String listingStartTimeString;
        public final String programTitle;
        public final boolean isAdult;
        /**
         * Boxed, so unlike isAdult it may be null. It is passed as it is to isReplayOfferedNow.
         */
        public final Boolean isVodAdult;
        public final boolean isDrateRenAvailable;
        /**
         * Turned into a ReplaySource through ReplaySource.Companion.getByValue when replay
         * availability is built.
         */
        public final String replaySource;
        public final Long vodStartOffset;
        public final Long vodEndOffset;

        public ListingData(String str, String str2, Long l, Long l2, String str3, String str4, String str5, boolean z, Boolean bool, boolean z2, String str6, Long l3, Long l4) {
            this.listingId = str;
            this.stationId = str2;
            this.startTime = l;
            this.endTime = l2;
            this.listingEndTimeString = str3;
            this.listingStartTimeString = str4;
            this.programTitle = str5;
            this.isAdult = z;
            this.isVodAdult = bool;
            this.isDrateRenAvailable = z2;
            this.replaySource = str6;
            this.vodStartOffset = l3;
            this.vodEndOffset = l4;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ListingData)) {
                return false;
            }
            ListingData listingData = (ListingData) o;
            if (!Objects.equals(this.listingId, listingData.listingId)) {
                return false;
            }
            if (!Objects.equals(this.stationId, listingData.stationId)) {
                return false;
            }
            if (!Objects.equals(this.startTime, listingData.startTime)) {
                return false;
            }
            if (!Objects.equals(this.endTime, listingData.endTime)) {
                return false;
            }
            if (!Objects.equals(this.listingEndTimeString, listingData.listingEndTimeString)) {
                return false;
            }
            if (!Objects.equals(this.listingStartTimeString, listingData.listingStartTimeString)) {
                return false;
            }
            if (!Objects.equals(this.programTitle, listingData.programTitle)) {
                return false;
            }
            if (this.isAdult != listingData.isAdult) {
                return false;
            }
            if (!Objects.equals(this.isVodAdult, listingData.isVodAdult)) {
                return false;
            }
            if (this.isDrateRenAvailable != listingData.isDrateRenAvailable) {
                return false;
            }
            if (!Objects.equals(this.replaySource, listingData.replaySource)) {
                return false;
            }
            if (!Objects.equals(this.vodStartOffset, listingData.vodStartOffset)) {
                return false;
            }
            return Objects.equals(this.vodEndOffset, listingData.vodEndOffset);
        }

        /**
         * Uses the same 31-multiplier fold as ChannelData, with null counted as 0 and true as 1,
         * over the fields in the order equals compares them.
         */
        @Override
        public int hashCode() {
            int result = (this.listingId == null ? 0 : this.listingId.hashCode()) * 31;
            result = (result + (this.stationId == null ? 0 : this.stationId.hashCode())) * 31;
            result = (result + (this.startTime == null ? 0 : this.startTime.hashCode())) * 31;
            result = (result + (this.endTime == null ? 0 : this.endTime.hashCode())) * 31;
            result = (result + (this.listingEndTimeString == null ? 0 : this.listingEndTimeString.hashCode())) * 31;
            result = (result + (this.listingStartTimeString == null ? 0 : this.listingStartTimeString.hashCode())) * 31;
            result = (result + (this.programTitle == null ? 0 : this.programTitle.hashCode())) * 31;
            result = (result + (this.isAdult ? 1 : 0)) * 31;
            Boolean bool = this.isVodAdult;
            // isVodAdult and isDrateRenAvailable are folded in one step, in the same order as
            // equals compares them.
            int result2 = (((result + (bool == null ? 0 : bool.hashCode())) * 31) + (this.isDrateRenAvailable ? 1 : 0)) * 31;
            String str = this.replaySource;
            int result3 = (result2 + (str == null ? 0 : str.hashCode())) * 31;
            result3 = (result3 + (this.vodStartOffset == null ? 0 : this.vodStartOffset.hashCode())) * 31;
            Long l = this.vodEndOffset;
            return result3 + (l != null ? l.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "ListingData(listingId=" + this.listingId + ", stationId=" + this.stationId + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", listingEndTimeString=" + this.listingEndTimeString + ", listingStartTimeString=" + this.listingStartTimeString + ", programTitle=" + this.programTitle + ", isAdult=" + this.isAdult + ", isVodAdult=" + this.isVodAdult + ", isDrateRenAvailable=" + this.isDrateRenAvailable + ", replaySource=" + this.replaySource + ", vodStartOffset=" + this.vodStartOffset + ", vodEndOffset=" + this.vodEndOffset + ")";


        }
    }

    /**
     * Three per-station availability values, boxed into ReplayAvailabilityData in path 0. Equality
     * and the hash cover all three.
     */
    public static final class ChannelAvailabilityData {

        public final long stationReplayAvailability;
        public final long stationStartOverAvailability;
        public final long stationVosdalAvailability;

        public ChannelAvailabilityData(long stationReplayAvailability, long stationStartOverAvailability, long stationVosdalAvailability) {
            this.stationReplayAvailability = stationReplayAvailability;
            this.stationStartOverAvailability = stationStartOverAvailability;
            this.stationVosdalAvailability = stationVosdalAvailability;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ChannelAvailabilityData)) {
                return false;
            }
            ChannelAvailabilityData channelAvailabilityData = (ChannelAvailabilityData) o;
            if (this.stationReplayAvailability != channelAvailabilityData.stationReplayAvailability) {
                return false;
            }
            if (this.stationStartOverAvailability != channelAvailabilityData.stationStartOverAvailability) {
                return false;
            }
            return this.stationVosdalAvailability == channelAvailabilityData.stationVosdalAvailability;
        }

        @Override
        public int hashCode() {
            // Example: the values 1, 2 and 3 give ((1*31)+2)*31+3 = 1026, since Long.hashCode of a
            // small non-negative value equals the value.
            return (((Long.hashCode(this.stationReplayAvailability) * 31) + Long.hashCode(this.stationStartOverAvailability)) * 31) + Long.hashCode(this.stationVosdalAvailability);
        }

        @Override
        public String toString() {
            return "ChannelAvailabilityData(stationReplayAvailability=" + this.stationReplayAvailability + ", stationStartOverAvailability=" + this.stationStartOverAvailability + ", stationVosdalAvailability=" + this.stationVosdalAvailability + ")";
        }
    }

    /**
     * A correlated subquery that refers to ch from the enclosing query, so it only works embedded
     * in MOST_WATCHED_CHANNELS_QUERY. LIMIT 0, 1 keeps at most one row, and its two placeholders
     * come first in that query's arguments.
     */
    public static final String ADULT_FLAG_QUERY = "SELECT a FROM " + ListingShort.TABLE + " WHERE s < ? AND e > ? AND st_id = ch.STATION_ID_FROM_CHANNEL LIMIT 0, 1";
    /**
     * Same shape as ADULT_FLAG_QUERY but reads column ra. The outer query does not wrap it in
     * IFNULL, so IS_VOD_ADULT may be null.
     */
    public static final String VOD_ADULT_FLAG_QUERY = "SELECT ra FROM " + ListingShort.TABLE + " WHERE s < ? AND e > ? AND st_id = ch.STATION_ID_FROM_CHANNEL LIMIT 0, 1";
    /**
     * Sums watch durations per channel for rows that end after the cutoff and belong to the
     * profile or to no profile. It keeps only visible channels and returns the top rows by total
     * time. Its seven placeholders come in this order: four times for the two subqueries, the
     * cutoff, the profile id and the limit. The ch.visible = 1 condition also drops watch rows
     * that found no channel through the LEFT JOIN.
     */
    public static final String MOST_WATCHED_CHANNELS_QUERY = "SELECT ch.STATION_ID_FROM_CHANNEL as STATION_ID, "
            + "ch.station_title as CHANNEL_TITLE, "
            + "ch.CHANNEL_IMAGE as CHANNEL_LOGO, "
            + "ch.visible as IS_VISIBLE_CHANNEL, "
            + "ch.IS_ENTITLED as IS_ENTITLED, "
            + "ch.IS_DAY_PASS_ENABLED as IS_DAY_PASS_ENABLED, "
            + "ch.DAY_PASS_EXPIRATION_TIME as DAY_PASS_EXPIRATION_TIME, "
            + "ch.STATION_VIDEO as STATION_STREAMING_URL, "
            + "IFNULL((" + ADULT_FLAG_QUERY + "),\"0\") as IS_ADULT, "
            + "(" + VOD_ADULT_FLAG_QUERY + ") as IS_VOD_ADULT, "
            + "SUM(ws.duration) as TIME_WATCHED "
            + "FROM "
            + ValsaRex.TABLE + " as ws "
            + "LEFT JOIN "
            + Channel.TABLE + " as ch ON ch.STATION_ID_FROM_CHANNEL = ws.station_id "
            + "WHERE ws.end_time > ? AND "
            + "( ws.profile_id is null OR ws.profile_id = ? )"
            + "AND "
            + "ch.visible = 1 "
            + "GROUP BY ch.channel_id "
            + "ORDER BY TIME_WATCHED DESC "
            + "LIMIT ?";

    /**
     * Ranks channels the same way, using an inner join and no subqueries, and adds live image,
     * external app and availability columns. Its three placeholders come in this order: the
     * cutoff, the profile id and the limit.
     */
    public static final String MOST_WATCHED_FEED_QUERY = "SELECT ch.STATION_ID_FROM_CHANNEL as STATION_ID, ch.station_title as CHANNEL_TITLE, ch.CHANNEL_IMAGE as CHANNEL_LOGO, ch.visible as IS_VISIBLE_CHANNEL, ch.CHANNEL_IMAGE_STREAM_SMALL as LIVE_IMAGE_URI, ch.CHANNEL_EXTERNAL_APP_NAME as EXTERNAL_APP_NAME, ch.CHANNEL_EXTERNAL_APP_STREAM_URL as EXTERNAL_APP_STREAM_URL, ch.station_isStreamedViaExternalApp as IS_STREAMED_VIA_EXTERNAL_APP, ch.station_isOutOfHomeEnabled as IS_OUT_OF_HOME_ENABLED, ch.IS_ENTITLED as IS_ENTITLED, ch.IS_DAY_PASS_ENABLED as IS_DAY_PASS_ENABLED, ch.DAY_PASS_EXPIRATION_TIME as DAY_PASS_EXPIRATION_TIME, ch.drateRenEnabled as STATION_REPLAY_TV_ENABLED, ch.drateRenAvailability as STATION_REPLAY_AVAILABILITY, ch.startoverAvailability as STATION_STARTOVER_AVAILABILITY, ch.drateRenVosdalAvailability as STATION_REPLAY_TV_VOSDAL_AVAILABILITY, ch.STATION_VIDEO as STATION_STREAMING_URL, SUM(ws.duration) as TIME_WATCHED FROM " + Channel.TABLE + " as ch INNER JOIN " + ValsaRex.TABLE + " as ws ON ch.STATION_ID_FROM_CHANNEL = ws.station_id WHERE ws.end_time > ? AND ( ws.profile_id is null OR ws.profile_id = ? ) AND ch.visible = 1 GROUP BY ch.channel_id ORDER BY TIME_WATCHED DESC LIMIT ?";

}
