/*
 * Loads the DVR recordings list for observers. executeChecked asks the network for the current
 * page, reads recordings from the local database with one joined SQL query, and may append locally
 * stored adult recordings. It then packs the rows with quota and paging data into a
 * DvrRecordingModel. Items that the parental-control controller reports as scheduled, by recording
 * id or channel name, are dropped before the model is returned. A change under the observed
 * recording and bookmark URIs resets both offsets and reruns the load, sending the result or the
 * error to subscribers.
 */
package app.dvr;

import android.database.Cursor;
import android.net.Uri;

import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;
import com.ralrevex.orionandroid.dbentities.bookmark.VPViewStateBookmark;
import com.ralrevex.orionandroid.dbentities.category.Category;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.dbentities.dvrrecording.NdvrRecordingSeason;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.ndvr.IDvrRecordingSeason;
import com.ralrevex.orionandroid.xcore.gson.response.DvrRecordingsResponse;
import com.ralrevex.orionandroid.xcore.gson.response.ndvr.QuotaResponse;

import app.cq5.ConfigProvider;
import app.cursor2.CursorWrapper2;
import app.database.SqlDatabase;
import app.theme2.CursorUtils;
import app.notifications.support.DownloadSettingsUtils;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import recording2.LdvrActionController;
import app.dvr.ndvr.RecordingMapper;
import app.dvr.ndvr.SortOrder;
import app.observer.UriObservable;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import app.permission.PermissionChecker;
import personalization.PersonalizationCustomerCalls;
import app.query.Query;
import dvr.recording.DvrRecordingItem;
import dvr.recording.DvrRecordingModel;
import dvr.recording.NdvrRecordingQuotaModel;
import dvr.recording.Recording2;
import app.util2.AppUtils;
import app.util.CommonExtensionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecordingsLoader extends UriObservable implements KoinComponent {

    /**
     * Supply the recording state and sort order for each network request. They are read again on
     * every executeChecked and loadNextAdultPage call, so a change applies to the next load.
     */
    public Function0<? extends RecordingState> recordingStateProvider;
    public Function0<? extends SortOrder> sortingProvider;
    /**
     * When true, the main query selects adult rows directly and the adult paging and local adult
     * steps are skipped. It is invoked afresh at each use within one load.
     */
    public final Function0<Boolean> isLoadAdultProvider;

    /**
     * Each is built from AppUtils.lazyValue around a resolver that queries the Koin root scope;
     * the resolver runs only when getValue is called.
     */
    public final Lazy deviceInfoService;
    public final Lazy authService;
    public final Lazy quotaService;
    public final Lazy adultFilterService;
    public final Lazy mediaGroupService;
    public final Lazy parentalControlService;
    public final Lazy sessionService;
    public final Lazy channelService;

    /**
     * Converts the state and sort provider values into the values the network request takes.
     */
    public final RecordingMapper recordingRequestFactory;

    /**
     * Last model built by executeChecked. It is returned again, refiltered, while reloadPending is
     * set.
     */
    public DvrRecordingModel cachedResult;
    /**
     * Recomputed at the start of every executeChecked from the customer and the configuration.
     * RecordingRowMapper passes it into each Recording2.
     */
    public boolean adultContentEnabled;
    /**
     * Start of the regular network page. It also gives the next-offset value in the model, and
     * onUriChanged sets it back to 0.
     */
    public int offset;
    /**
     * Start of the adult network page. It grows in steps of 100 in loadNextAdultPage and is reset
     * to 0 by onUriChanged.
     */
    public int adultOffset;
    /**
     * One-shot flag: a load that reaches the last regular page skips the adult network paging
     * once, then clears the flag.
     */
    public boolean skipNextAdultPage;
    /**
     * One-shot flag: when set and a cached model exists, the next executeChecked returns the cache
     * and clears the flag.
     */
    public boolean reloadPending;

    /**
     * Stores the three providers and only wraps the service resolvers; no service is looked up
     * here.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public RecordingsLoader(
            Function0<? extends RecordingState> recordingStateFun,
            Function0<? extends SortOrder> sortingFun,
            Function0<Boolean> isLoadAdultFun) {
        recordingStateProvider = recordingStateFun;
        sortingProvider = sortingFun;
        isLoadAdultProvider = isLoadAdultFun;

        deviceInfoService = AppUtils.lazyValue(new ResolveDeviceInfoService(AppUtils.getKoinContext().getRootScope(), null, null));
        authService = AppUtils.lazyValue(new ResolveAuthService(AppUtils.getKoinContext().getRootScope(), null, null));
        adultFilterService = AppUtils.lazyValue(new ResolveAdultFilterService(AppUtils.getKoinContext().getRootScope(), null, null));
        mediaGroupService = AppUtils.lazyValue(new ResolveMediaGroupService(AppUtils.getKoinContext().getRootScope(), null, null));
        parentalControlService = AppUtils.lazyValue(new ResolveParentalControlService(AppUtils.getKoinContext().getRootScope(), null, null));
        sessionService = AppUtils.lazyValue(new ResolveSessionService(AppUtils.getKoinContext().getRootScope(), null, null));
        quotaService = AppUtils.lazyValue(new ResolveQuotaService(AppUtils.getKoinContext().getRootScope(), null, null));
        channelService = AppUtils.lazyValue(new ResolveChannelService(AppUtils.getKoinContext().getRootScope(), null, null));

        recordingRequestFactory = new RecordingMapper();
    }

    @Override
    public List<Uri> getUris() {
        // A change under any of these three URIs triggers onUriChanged.
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(DvrRecording.URI);
        uris.add(VPViewStateBookmark.Companion.getURI());
        uris.add(BookMark.URI);
        return uris;
    }

    @Override
    public void onUriChanged(boolean selfChange, Uri uri) {
        try {
            // Both offsets return to 0 so the reload starts from the first page. A failure in
            // execute goes to subscribers instead of propagating.
            offset = 0;
            adultOffset = 0;
            sendResultToSubscribers(execute());
        } catch (Exception e) {
            sendErrorToSubscribers(e);
        }
    }

    /**
     * Builds a new list. A recording is dropped when either its recording id or its channel name
     * is non-null and reported as scheduled by the controller. Example: an item whose recording id
     * is scheduled is removed even if its channel name is not, and an item with both values null
     * is always kept.
     */
    public List<DvrRecordingItem> filterAccessible(List<? extends DvrRecordingItem> recordings) {
        ArrayList<DvrRecordingItem> accessible = new ArrayList<>();

        for (DvrRecordingItem recording : recordings) {
            boolean isInaccessible =
                    (recording.getRecordingId() != null && ((LdvrActionController) parentalControlService.getValue()).isScheduled(recording.getRecordingId()))
                            || (recording.getChannelName() != null && ((LdvrActionController) parentalControlService.getValue()).isScheduled(recording.getChannelName()));

            if (!isInaccessible) {
                accessible.add(recording);
            }
        }

        return accessible;
    }


    /**
     * Maps every cursor row to a Recording2 through RecordingRowMapper, keeping only rows that
     * pass its type filter.
     */
    public List<Recording2> readRecordings(Cursor cursor) {
        // Sized to the row count, which is an upper bound because rows can be filtered out.
        ArrayList<Recording2> recordings = new ArrayList<>(cursor.getCount());

        // Column positions are looked up once per cursor instead of once per row; a column absent
        // from the cursor gets -1 from getColumnIndex. The arguments are all plain ints, so their
        // order must match the ColumnIndexes constructor exactly.
        Recording2.ColumnIndexes columnIndexes = new Recording2.ColumnIndexes(
                cursor.getColumnIndex("_id"),
                cursor.getColumnIndex("recordingId"),
                cursor.getColumnIndex("recordingSeasonId"),
                cursor.getColumnIndex("recordingShowId"),
                cursor.getColumnIndex("listingId"),
                cursor.getColumnIndex("mediaGroupId"),
                cursor.getColumnIndex("parentMediaGroupId"),
                cursor.getColumnIndex("channelId"),
                cursor.getColumnIndex("stationId"),
                cursor.getColumnIndex("numberOfEpisodes"),
                cursor.getColumnIndex("type"),
                cursor.getColumnIndex("source"),
                cursor.getColumnIndex("recordingState"),
                cursor.getColumnIndex("viewState"),
                cursor.getColumnIndex("startTime"),
                cursor.getColumnIndex("endTime"),
                cursor.getColumnIndex("expirationDate"),
                cursor.getColumnIndex("title"),
                cursor.getColumnIndex("pinProtected"),
                cursor.getColumnIndex("privateCopy"),
                cursor.getColumnIndex("bookmark"),
                cursor.getColumnIndex("duration"),
                cursor.getColumnIndex("lockState"),
                cursor.getColumnIndex("station_title"),
                cursor.getColumnIndex("RESOLUTION_FROM_CHANNEL"),
                cursor.getColumnIndex("seasonNumber"),
                cursor.getColumnIndex("POSTER_URL"),
                cursor.getColumnIndex("episodePosterUrl"),
                cursor.getColumnIndex("imageUrlPortrait"),
                cursor.getColumnIndex("imageUrlLand"),
                cursor.getColumnIndex("BOX_COVER_IMAGE_URL"),
                cursor.getColumnIndex("showPoster"),
                cursor.getColumnIndex("seasonPoster"),
                cursor.getColumnIndex("backgroundUrl"),
                cursor.getColumnIndex("episodeId"),
                cursor.getColumnIndex("episodeTitle"),
                cursor.getColumnIndex("episodeNumber"),
                cursor.getColumnIndex("mre_id"),
                cursor.getColumnIndex("mre_recordingState"),
                cursor.getColumnIndex("MOST_RELEVANT_EPISODE_START_TIME"),
                cursor.getColumnIndex("showTitle"),
                cursor.getColumnIndex("is_adult"),
                cursor.getColumnIndex("IS_BLACKED_OUT"),
                cursor.getColumnIndex("RESTRICTED"),
                cursor.getColumnIndex("RESOLUTION"),
                cursor.getColumnIndex("CPE_ID"),
                cursor.getColumnIndex("LDVR_ID"),
                cursor.getColumnIndex("RECORDING_TYPE"),
                cursor.getColumnIndex("autoDeletionProtected")
        );

        CommonExtensionsKt.forEachRow(cursor, new RecordingRowMapper(cursor, columnIndexes, this, recordings));

        return recordings;
    }

    /**
     * Returns null when the response carries no quota. Otherwise it builds a quota model from
     * quota, occupied and percent only when isDeviceAllowed returns false, and returns null when
     * it returns true.
     */
    public NdvrRecordingQuotaModel buildQuota(DvrRecordingsResponse dvrRecordingsResponse) {
        QuotaResponse quotaResponse = dvrRecordingsResponse.getQuotaResponse();
        if (quotaResponse == null) {
            return null;
        }
        if (!((PermissionChecker) quotaService.getValue()).isDeviceAllowed()) {
            return new NdvrRecordingQuotaModel(
                    quotaResponse.getQuota(),
                    quotaResponse.getOccupied(),
                    quotaResponse.getQuotaPercent());
        }
        return null;
    }

    /**
     * Reads the recordings, then for each one queries the season table for rows whose recording id
     * equals the recording's contentId. It walks those rows with RecordingSeasonCollector into a
     * list made fresh for each recording.
     */
    public List<Recording2> loadSeasons(Cursor cursor) {

        List<Recording2> recordings = readRecordings(cursor);

        for (Recording2 recording : recordings) {
            ArrayList<IDvrRecordingSeason> recordingSeasons = new ArrayList<>();

            Query query = CursorUtils.newQuery();
            query.table = NdvrRecordingSeason.TABLE;
            query.selection = NdvrRecordingSeason.NDVR_RECORDING_ID + " = ?";
            query.selectionArgs(recording.contentId);

            // try-with-resources closes the cursor after its rows are read. A null cursor is
            // skipped with continue, and Java does not try to close a null resource.
            try (CursorWrapper2 currentCursor = query.first()) {
                if (currentCursor == null) {
                    continue;
                }

                CommonExtensionsKt.forEachRow(currentCursor, new RecordingSeasonCollector(currentCursor, currentCursor, recordingSeasons));
            }
        }

        return recordings;
    }

    /**
     * Order matters here. adultContentEnabled is set first because row mapping reads it. The cache
     * shortcut runs before any network call, and the network response is fetched before the
     * database query so its total count can drive the adult steps.
     */
    @Override
    public Object executeChecked() throws Exception {
        adultContentEnabled = DownloadSettingsUtils.isDownloadEnabledForCountry(
                ((PersonalizationCustomerCalls) sessionService.getValue()).getCustomerSafely(),
                (ConfigProvider) authService.getValue());

        DvrRecordingModel cachedModel = cachedResult;

        // Returns the cached model with its items filtered again, so the current scheduling state
        // applies, and does no network or database work.
        if (reloadPending && cachedModel != null) {
            reloadPending = false;
            return DvrRecordingModel.copy$default(cachedModel,
                    filterAccessible(cachedModel.recordingItems),
                    null, null, null, false, 0, 62);
        }

        // Requests the regular page at offset for the current state and sort. runIfEnabled may
        // yield null, which later steps treat as having no network data.
        NetworkRecordingsRequest networkRequest = new NetworkRecordingsRequest(
                recordingRequestFactory.toRecordingStatus(recordingStateProvider.invoke()),
                recordingRequestFactory.toSortOption(sortingProvider.invoke()),
                offset, 0, isLoadAdultProvider.invoke().booleanValue(), 8);
        DvrRecordingsResponse networkResponse = (DvrRecordingsResponse) networkRequest.runIfEnabled();

        SqlDatabase database = CursorUtils.getDatabase();
        // Becomes the quoted literal in the WHERE clause, so the main query returns only adult
        // rows or only non-adult rows.
        String isAdultValue = isLoadAdultProvider.invoke().booleanValue() ? "'1'" : "'0'";

        // Recordings joined with their channel ("\u0441" alias), media group and category
        StringBuilder queryBuilder = new StringBuilder("SELECT r._id AS _id,r.recordingId AS recordingId,r.LDVR_ID AS LDVR_ID, COALESCE (r.CPE_ID, r.MOST_RELEVANT_EPISODE_CPE_ID) AS CPE_ID, COALESCE (r.MOST_RELEVANT_EPISODE_IS_BLACKED_OUT, r.IS_BLACKED_OUT) AS IS_BLACKED_OUT, COALESCE (r.MOST_RELEVANT_EPISODE_IS_AUTODELETE_PROTECTED, r.autoDeletionProtected) AS autoDeletionProtected, COALESCE (r.MOST_RELEVANT_EPISODE_RESTRICTED, r.RESTRICTED) AS RESTRICTED, COALESCE (r.MOST_RELEVANT_EPISODE_RESOLUTION, r.RESOLUTION) AS RESOLUTION, COALESCE (r.mre_recordingState, r.recordingState) AS recordingState, COALESCE (r.MOST_RELEVANT_EPISODE_EXPIRATION_DATE,r.expirationDate) AS expirationDate, COALESCE (r.mre_recordingType, r.RECORDING_TYPE) AS RECORDING_TYPE,r.mre_id AS mre_id,r.recordingSeasonId AS recordingSeasonId,r.recordingShowId AS recordingShowId, COALESCE (r.listingId, r.mre_recordingListingId) AS listingId,r.mediaGroupId AS mediaGroupId,r.parentMediaGroupId AS parentMediaGroupId,r.channelId AS channelId,r.stationId AS stationId,r.numberOfEpisodes AS numberOfEpisodes,r.episodeNumber AS episodeNumber,r.seasonNumber AS seasonNumber,r.type AS type,r.source AS source,r.viewState AS viewState,r.startTime AS startTime,r.endTime AS endTime,CASE WHEN r.source = \"show\" THEN  COALESCE (r.showTitle, r.title) ELSE r.title END AS title,r.pinProtected AS pinProtected,r.privateCopy AS privateCopy,r.bookmark AS bookmark,r.duration AS duration,r.lockState AS lockState,r.episodePosterUrl AS episodePosterUrl,r.is_adult AS is_adult,r.imageUrlPortrait AS imageUrlPortrait,r.imageUrlLand AS imageUrlLand,r.showPoster AS showPoster,r.seasonPoster AS seasonPoster,r.BOX_COVER_IMAGE_URL AS BOX_COVER_IMAGE_URL,r.backgroundUrl AS backgroundUrl,r.MOST_RELEVANT_EPISODE_START_TIME,CASE r.type WHEN 'single' THEN  COALESCE (r.episodePosterUrl,r.seasonPoster,r.showPoster,r.imageUrlPortrait,r.BOX_COVER_IMAGE_URL) WHEN 'season' THEN   COALESCE (r.seasonPoster,r.showPoster,r.imageUrlPortrait,r.BOX_COVER_IMAGE_URL) WHEN 'show' THEN   COALESCE (r.showPoster,r.imageUrlPortrait,r.BOX_COVER_IMAGE_URL) ELSE  COALESCE (r.imageUrlPortrait,r.BOX_COVER_IMAGE_URL) END POSTER_URL,g.title AS ");
        // The select list above prefers the most relevant episode's values over the recording's
        // own through COALESCE, and uses the show title when source is "show". It picks POSTER_URL
        // from a chain chosen by type; for example, a season uses seasonPoster, then showPoster,
        // then the portrait image, then the box cover.
        String categoryTable = Category.TABLE;
        // The category title's alias is the category table name followed by "title"; the channel
        // columns then come through the channel alias.
        queryBuilder.append(categoryTable).append("title").append(",").append("\u0441.");
        queryBuilder.append("station_title").append(" AS ").append("station_title").append(",");
        queryBuilder.append("\u0441.").append("RESOLUTION_FROM_CHANNEL").append(" AS ").append("RESOLUTION_FROM_CHANNEL");
        queryBuilder.append(" FROM ");
        // Left joins keep recordings that have no matching channel, media group or category; their
        // joined columns come back null.
        queryBuilder.append(DvrRecording.TABLE).append(" AS ").append("r").append(" LEFT JOIN ");
        queryBuilder.append(Channel.TABLE).append(" AS ").append("\u0441").append(" ON ");
        queryBuilder.append("STATION_ID_FROM_CHANNEL");
        queryBuilder.append(" = r.");
        queryBuilder.append("stationId");
        StringBuilder joinBuilder = new StringBuilder();
        joinBuilder.append(" LEFT JOIN ");
        joinBuilder.append(MediaGroup.TABLE).append(" mg ").append(" ON ").append("mg.");
        joinBuilder.append("real_id").append(" = r.").append("mediaGroupId").append(" LEFT JOIN ");
        joinBuilder.append(categoryTable).append(" g ").append(" ON ").append("g.");
        queryBuilder.append(joinBuilder.append(Category.MEDIA_GROUP_ID).append(" = mg.").append("_id").toString());
        queryBuilder.append(" WHERE ").append("is_adult").append(" IS ").append(isAdultValue);
        // GROUP BY r._id collapses the duplicate rows the joins can yield for one recording, so
        // each recording appears once, in ascending sort_order.
        queryBuilder.append(" GROUP BY ").append("r.").append("_id").append(" ORDER BY ");
        String recordingsSql = queryBuilder.append("r.").append("sort_order").append(" ASC ").toString();

        // No bind arguments are needed because the only varying part of the SQL is the fixed
        // is_adult literal.
        Cursor allRecordings = database.rawQuery(recordingsSql, null);
        List<Recording2> recordings = new ArrayList<>();

        // The finally block closes the cursor whether the mapping succeeds or throws.
        try {
            if (allRecordings != null) {
                recordings.addAll(loadSeasons(allRecordings));

                if (networkResponse != null) {
                    // The adult steps run only when the regular network list is on its last page
                    // and the main query did not already select adult rows. Example: offset 0 with
                    // 80 total results gives 100 >= 80, so they run.
                    boolean lastPageLoaded = isLastPage(offset, networkResponse.getTotalResults().intValue());
                    if (lastPageLoaded) {
                        if (!isLoadAdultProvider.invoke().booleanValue()) {
                            // The skip flag suppresses the adult network paging once; local adult
                            // recordings are appended either way.
                            if (skipNextAdultPage) {
                                skipNextAdultPage = false;
                            } else {
                                loadNextAdultPage();
                            }
                            recordings.addAll(loadAdultRecordings());
                        }
                    }
                }
            }
        } finally {
            if (allRecordings != null) {
                allRecordings.close();
            }
        }

        DvrRecordingModel result;
        // With no recordings, the model carries no items, only the quota when a response arrived.
        if (recordings.isEmpty()) {
            result = new DvrRecordingModel(null,
                    networkResponse != null ? buildQuota(networkResponse) : null,
                    null, null, true, 0, 45);
        } else {
            // Without a network response, totalResults stays 0, so isLastPage(offset, 0) is true
            // for any non-negative offset.
            int totalResults = 0;
            NdvrRecordingQuotaModel quota = null;
            if (networkResponse != null) {
                totalResults = networkResponse.getTotalResults().intValue();
                quota = buildQuota(networkResponse);
            }
            // The next offset is offset plus the page size of 100; for example, 200 becomes 300.
            result = new DvrRecordingModel(
                    filterAccessible(recordings), quota, null, null,
                    isLastPage(offset, totalResults), offset + 100, 12);
        }

        // The cache keeps the model built here; the returned copy has its items filtered once
        // more.
        cachedResult = result;
        return DvrRecordingModel.copy$default(result,
                filterAccessible(result.recordingItems),
                null, null, null, false, 0, 62);
    }

    /**
     * Walks the adult network pages from adultOffset, adding 100 and calling itself while the
     * response is not the last page. Example: with 250 total results it requests 0, 100 and 200,
     * then stops because 300 >= 250, leaving adultOffset at 200. The responses themselves are not
     * kept. Any exception ends the walk silently, leaving adultOffset at the page it had reached.
     */
    public void loadNextAdultPage() {
        try {
            NetworkRecordingsRequest request = new NetworkRecordingsRequest(
                    recordingRequestFactory.toRecordingStatus(recordingStateProvider.invoke()),
                    recordingRequestFactory.toSortOption(sortingProvider.invoke()),
                    adultOffset, 0, true, 8);
            DvrRecordingsResponse response = (DvrRecordingsResponse) request.runIfEnabled();
            if (response != null && !isLastPage(adultOffset, response.getTotalResults().intValue())) {
                adultOffset += 100;
                loadNextAdultPage();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the application-wide Koin context, the same one whose root scope the service
     * resolvers query.
     */
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Reads every local row with is_adult = 1 through readRecordings and marks each one
     * pinProtected. A null cursor yields an empty immutable list, which the caller only copies
     * from.
     */
    public List<Recording2> loadAdultRecordings() throws Exception {
        Query query = CursorUtils.newQuery();
        query.table = DvrRecording.TABLE;
        query.columns = null;
        query.selection = "is_adult = 1";

        try (CursorWrapper2 cursor = query.first()) {
            if (cursor == null) {
                return Collections.emptyList();
            }
            List<Recording2> adultRecordings = readRecordings(cursor);
            for (Recording2 r : adultRecordings) {
                r.pinProtected = true;
            }
            return adultRecordings;
        }
    }

    // True once the page starting at currentOffset reaches the total count
    public boolean isLastPage(int currentOffset, int totalResults) {
        // Example: offset 200 with 300 results gives 300 >= 300, so it is true; with 301 results
        // it is false.
        return currentOffset + 100 >= totalResults;
    }
}
