/*
 * Builds and submits an offline recording booking for one listing or one recorded event, then
 * returns an LdvrOfflineActionResult describing it. executeChecked picks a SQL query and an id
 * from the request and reads the first matching row. It hands that row to BookingRowMapper, which
 * turns it into a booking model and, for show-scoped requests, runs a show recording task before
 * the booking task. Services are held as Lazy values over the root scope and are fetched through
 * getValue while the mapper runs. Failures surface as thrown errors, never as a null result.
 */
package app.prinozo;

import android.database.Cursor;
import android.net.Uri;

import app.box.RemoteBoxService;
import app.collections.SetFactory;
import app.cursor2.CursorWrapper2;
import app.dvr.CacheUpdateExecutable;
import app.dvr.DvrByListingIdCacheUpdateRequest;
import app.quamerio.ListingResolver;
import app.query.Query;
import app.recordings.url.RecordingUrlBuilder;
import response.status.SuccessfulStatusResponse;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.recordings.ldvr.BookingDetailsData;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionBoxLukewarmError;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionGeneralError;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionType;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrExecutionActionError;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOfflineActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOfflineActionResult;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOfflineBookingActionDetails;

import koin.scope.KoinAware;
import koin.scope.KoinScopeManager;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import provider2.Provider2;

import session.MqttSession;

import tracking.ldvr.TrackingScope;

import time.ClockService;

public final class OfflineBookingAction extends ThrowingTask implements KoinAware {

    /**
     * Reads one recorded event by recordingId, aliasing its columns to the names BookingRowMapper
     * reads. LISTING_ID falls back from listingId to mre_recordingListingId, and the left join
     * leaves station_serviceId null when no channel matches the station, which the mapper then
     * rejects.
     */
    public static final String RECORDING_SQL = StringsKt.trimIndent("\n" +
            "            SELECT  \n" +
            "                d.recordingId AS EVENT_ID,\n" +
            "                COALESCE ( d.listingId, d.mre_recordingListingId) AS LISTING_ID,\n" +
            "                d.is_adult AS IS_ADULT,\n" +
            "                d.startTime AS START_TIME,\n" +
            "                d.seasonNumber AS SEASON_NUMBER,\n" +
            "                d.episodeNumber AS EPISODE_NUMBER,\n" +
            "                d.recordingShowId AS SHOW_ID,\n" +
            "                d.endTime AS END_TIME,\n" +
            "                c.station_serviceId \n" +
            "            FROM " + DvrRecording.TABLE + " AS d \n" +
            "            LEFT JOIN " + Channel.TABLE + " AS c \n" +
            "                ON c.STATION_ID_FROM_CHANNEL = d.stationId \n" +
            "            WHERE d.recordingId = ?\n" +
            "        ");

    /**
     * Listing counterpart of RECORDING_SQL with the same column aliases. SHOW_ID takes the first
     * non-null of six root, parent and group ids, and the actual start and end times are used
     * instead of the scheduled ones when present.
     */
    public static final String LISTING_SQL = StringsKt.trimIndent("\n" +
            "            SELECT\n" +
            "                l.scCridImi AS EVENT_ID,\n" +
            "                l.program_isAdult AS IS_ADULT,\n" +
            "                l.program_seriesNumber AS SEASON_NUMBER,\n" +
            "                l.program_seriesEpisodeNumber AS EPISODE_NUMBER,\n" +
            "                " + "(SELECT COALESCE(l.listing_root_id,l.parentId,l.program_mediaGroupId,l.program_rootId,l.program_parentId,l.program_mediaGroupId_pr))" + " AS SHOW_ID,\n" +
            "                l.id_as_string AS LISTING_ID,\n" +
            "                COALESCE ( l.actualStartTime, l.startTime) AS START_TIME,\n" +
            "                COALESCE ( l.actualEndTime, l.endTime) AS END_TIME,\n" +
            "                c.station_serviceId \n" +
            "            FROM " + Listing.TABLE + " AS l \n" +
            "            LEFT JOIN " + Channel.TABLE + " AS c \n" +
            "                ON c.STATION_ID_FROM_CHANNEL = l.stationId \n" +
            "            WHERE l.id_as_string = ?\n" +
            "            ");

    /**
     * Each Lazy resolves one service from the root scope on its first getValue. mBookingRepository
     * and mRecordingUrlBuilder are read through the static accessors at the end of the class.
     */
    public final Lazy mBoxService;
    public final Lazy mBookingRepository;
    public final Lazy mSession;
    public final Lazy mRecordingUrlBuilder;
    public final Lazy mClock;
    public final LdvrOfflineActionRequest request;

    /**
     * Only stores the request and sets up the lazy lookups; no service is resolved and nothing is
     * queried until executeChecked runs.
     */
    public OfflineBookingAction(final LdvrOfflineActionRequest actionRequest) {
        this.request = actionRequest;
        mBoxService = AppUtils.lazy(new LazyBoxServiceSource(AppUtils.getKoinContext().rootScope, null, null));
        mBookingRepository = AppUtils.lazy(new LazyBookingRepositorySource(AppUtils.getKoinContext().rootScope, null, null));
        mSession = AppUtils.lazy(new LazyClientIdSource(AppUtils.getKoinContext().rootScope, null, null));
        mRecordingUrlBuilder = AppUtils.lazy(new LazyRecordingApiSource(AppUtils.getKoinContext().rootScope, null, null));
        mClock = AppUtils.lazy(new LazyStartPolicySource(AppUtils.getKoinContext().rootScope, null, null));
    }

    /**
     * A listing description is used in preference to a recording description when both are
     * present, and its listing id is also passed to the mapper for the cache refresh. With only a
     * recording description, the mapper falls back to the row's LISTING_ID.
     */
    @Override
    public Object executeChecked() throws LdvrExecutionActionError {
        final ListingDescription listingDescription = this.request.getItemDescription().getListingDescription();
        final RecordingDescription recordingDescription = this.request.getItemDescription().getRecordingDescription();
        Pair<Uri, String> slot;
        if (listingDescription != null) {
            // a failed listing refresh does not stop the booking
            try {
                new ListingResolver(new ItemDescription(null, new ListingDescription(listingDescription.getListingId())), null, false).execute();
            } catch (Throwable error) {
                error.getMessage();
            }
            // The listing id doubles as the single selection argument for the query's WHERE
            // placeholder.
            slot = new Pair<>(CursorUtils.buildUri(LISTING_SQL, Listing.URI), listingDescription.getListingId());

        } else if (recordingDescription != null) {
            slot = new Pair<>(CursorUtils.buildUri(RECORDING_SQL, DvrRecording.URI), recordingDescription.getRecordingId());

        } else {
            // Without either description there is no id to query by, so the action fails before
            // any query is made.
            throw new IllegalStateException("ItemDescription should contain listingDescription or recordingDescription " + request.getItemDescription());
        }

        final Uri eventUri = slot.getFirst();
        final String eventId = slot.getSecond();

        final Query query = CursorUtils.newQuery();
        query.fromUri(eventUri);
        query.selectionArgs(eventId);
        LdvrOfflineActionResult result = null;
        // The cursor is closed when this block exits, after mapping, so the mapper must read every
        // column it needs inside invoke.
        try (CursorWrapper2 cursor = query.first()) {
            if (cursor != null) {
                final BookingRowMapper bookingRowMapper = new BookingRowMapper(listingDescription != null ? listingDescription.getListingId() : null);
                // The same cursor is both the row source and the mapper's argument; an empty
                // cursor leaves result null.
                result = (LdvrOfflineActionResult) new CursorFirstRowMapper(cursor, bookingRowMapper).invoke(cursor);
            }
        }
        // Covers both a null cursor from the query and a query that matched no row.
        if (result == null) {
            throw new LdvrExecutionActionError("Cannot build offline booking details", false);
        }
        return result;
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Maps one cursor row to an LdvrOfflineActionResult and performs the remote booking as a side
     * effect, using the enclosing action's request and lazy services. listingId, when non-null,
     * overrides the row's LISTING_ID as the key for the cache refresh after booking.
     */
    public final class BookingRowMapper implements Function1 {
        public final String listingId;

        public BookingRowMapper(final String listingId) {
            this.listingId = listingId;
        }

        @Override
        public Object invoke(final Object row) {
            // Every exception, checked or not, leaves through sneakyThrow unchanged, so callers
            // see the original error type.
            try {
                final Cursor cursor = (Cursor) row;
                TrackingScope trackingScope;
                // Action types 2 and 3 book a single event and type 1 books a whole show. For
                // example, type 1 yields SHOW and later takes the show branch, while type 4 fails
                // before any column is read.
                switch (request.getActionType()) {
                    case 2:
                    case 3:
                        trackingScope = TrackingScope.SINGLE;
                        break;
                    case 1:
                        trackingScope = TrackingScope.SHOW;
                        break;
                    default:
                        throw new LdvrExecutionActionError("Such recording actionType not allowed for backend booking " + request.getActionType(), false);
                }

                final boolean isShow = trackingScope == TrackingScope.SHOW;

                BookingDetailsData bookingDetailsData = request.getBookingDetailsData();

                final String eventId = CursorUtils.getNullableStringByName(cursor, "EVENT_ID");
                final String stationServiceId = CursorUtils.getNullableStringByName(cursor, "station_serviceId");

                // Both the event id and the channel's service id are required on every booking
                // path; an empty string is treated the same as null.
                final boolean isEventIdOrChannelIdEmpty = (eventId == null || eventId.length() == 0) ||
                        (stationServiceId == null || stationServiceId.length() == 0);
                if (isEventIdOrChannelIdEmpty) {
                    throw new LdvrExecutionActionError("EventId and ChannelId should not be empty", false);
                }
                // Paddings are narrowed to int for the booking model but passed as long to the
                // show model below.
                int prePadding = (int) bookingDetailsData.getPaddings().getPrePadding();
                int postPadding = (int) bookingDetailsData.getPaddings().getPostPadding();
                final String clientId = ((MqttSession) mSession.getValue()).getClientId();
                final Boolean wakeup;
                // wakeup is TRUE only when the box service's lookup for this box over the two
                // listed strings returns OFFLINE_NETWORK_STANDBY. Otherwise it stays null rather
                // than FALSE, and it later decides whether a failed booking is reported as a
                // lukewarm-box error.
                if (Intrinsics.areEqual(((RemoteBoxService) mBoxService.getValue()).findDeviceId(
                        SetFactory.of(new String[]{"EOS", "HZN3PLUS"}), request.getBoxId()),
                        "OFFLINE_NETWORK_STANDBY")) {
                    wakeup = Boolean.TRUE;
                } else {
                    wakeup = null;
                }
                // A null IS_ADULT column is booked as not adult, and the status is always
                // bookingPending.
                final LdvrBackendBookingModel bookingModel = new LdvrBackendBookingModel(
                        eventId,
                        clientId,
                        CursorUtils.getNullableBooleanByName(cursor, "IS_ADULT") == null ? false : CursorUtils.getNullableBooleanByName(cursor, "IS_ADULT"),
                        prePadding,
                        postPadding,
                        trackingScope,
                        "bookingPending",
                        stationServiceId,
                        wakeup,
                        bookingDetailsData.isAutoDeleteProtected(),
                        bookingDetailsData.getRetentionPeriod());

                long startTime;

                // A missing start or end time aborts the mapping with IllegalStateException,
                // because both are needed to choose between START and BOOK.
                Long startTimeCheckNull = CursorUtils.getNullableLongByName(cursor, "START_TIME");
                if (startTimeCheckNull == null) {
                    String error = "START_TIME is empty.";
                    throw new IllegalStateException(error.toString());
                } else {
                    startTime = startTimeCheckNull;
                }

                long endTime;
                Long endTimeCheckNull = CursorUtils.getNullableLongByName(cursor, "END_TIME");
                if (endTimeCheckNull == null) {
                    String error = "END_TIME is empty.";
                    throw new IllegalStateException(error.toString());
                } else {
                    endTime = endTimeCheckNull;
                }

                String listingId;
                // The id reported in the action details comes from the EVENT_ID column, the same
                // value as eventId above.
                String getListingId = CursorUtils.getNullableStringByName(cursor, "EVENT_ID");
                if (getListingId == null) {
                    String error = "LISTING_CRID_IMI_ID is empty.";
                    throw new IllegalStateException(error.toString());
                } else {
                    listingId = getListingId;
                }

                // When the clock's isWithin holds for the row's start and end the action is START,
                // otherwise BOOK. For example, an event whose window brackets the present moment
                // yields START, while a future event yields BOOK.
                final LdvrActionType actionType = ((ClockService) mClock.getValue()).isWithin(startTime, endTime) ? LdvrActionType.START : LdvrActionType.BOOK;
                // apiContext mirrors the tracking scope: single for action types 2 and 3, show for
                // type 1.
                String apiContext = trackingScope == TrackingScope.SINGLE ? "single" : "show";
                LdvrOfflineBookingActionDetails actionDetails = new LdvrOfflineBookingActionDetails(actionType, listingId, apiContext);

                // result is built before any booking so that the errors thrown below can carry it.
                boolean awakeFromLukewarm = Intrinsics.areEqual(bookingModel.getWakeup(), Boolean.TRUE);
                LdvrOfflineActionResult result = new LdvrOfflineActionResult(request, actionDetails, awakeFromLukewarm);
                SuccessfulStatusResponse response;

                // Show bookings first register the show and then book the event; both must
                // succeed.
                if (isShow) {
                    // Null season and episode numbers are sent as 0 in the show model.
                    final Integer episodeNumber = isShow ? CursorUtils.getNullableIntByName(cursor, "EPISODE_NUMBER") : null;
                    final Integer seasonNumber = isShow ? CursorUtils.getNullableIntByName(cursor, "SEASON_NUMBER") : null;
                    final String showId = CursorUtils.getNullableStringByName(cursor, "SHOW_ID");
                    final boolean isShowIdEmpty = showId == null || showId.length() == 0;
                    // Without a show id there is nothing to register, so the request fails with
                    // the result attached.
                    if (isShowIdEmpty) {
                        throw new LdvrActionGeneralError(result);
                    }
                    final long totalPreRecordPadding = bookingDetailsData.getPaddings().getPrePadding();
                    final long totalPostRecordPadding = bookingDetailsData.getPaddings().getPostPadding();

                    // numberToKeep defaults to 0 when absent, and the recording type is fixed to
                    // LDVR.
                    final LdvrShowDataModel showDataModel = new LdvrShowDataModel(
                            stationServiceId,
                            request.getBoxId(),
                            seasonNumber == null ? 0 : seasonNumber,
                            episodeNumber == null ? 0 : episodeNumber,
                            "LDVR",
                            bookingDetailsData.getSeriesExpansionType(),
                            totalPreRecordPadding,
                            totalPostRecordPadding,
                            bookingDetailsData.getNumberToKeep() == null ? 0 : bookingDetailsData.getNumberToKeep(),
                            bookingDetailsData.isAutoDeleteProtected(), bookingDetailsData.getRetentionPeriod());

                    SuccessfulStatusResponse showTaskResponse = (SuccessfulStatusResponse) new ShowRecordingTask(
                            showId, showDataModel, recordingRepositoryOf(OfflineBookingAction.this), recordingUrlBuilderOf(OfflineBookingAction.this)).runIfEnabled();

                    // The show task must report success and return status 204. A null response, an
                    // unsuccessful one, or any other status such as 200 fails the request before
                    // the booking task runs.
                    boolean isBookingTaskSuccessful = (showTaskResponse == null || !showTaskResponse.isRequestSuccessful)
                            ? false
                            : true;
                    if (!isBookingTaskSuccessful) {
                        throw new LdvrActionGeneralError(result);
                    } else if (showTaskResponse.statusCode != 204) {
                        throw new LdvrActionGeneralError(result);
                    }

                    // Same booking task as the single-event branch, run only after the show was
                    // registered.
                    response = (SuccessfulStatusResponse) new BookingRecordingTask(request.getBoxId(), bookingModel, recordingRepositoryOf(OfflineBookingAction.this), recordingUrlBuilderOf(OfflineBookingAction.this)).runIfEnabled();
                } else {
                    response = (SuccessfulStatusResponse) new BookingRecordingTask(request.getBoxId(), bookingModel, recordingRepositoryOf(OfflineBookingAction.this), recordingUrlBuilderOf(OfflineBookingAction.this)).runIfEnabled();
                }
                // A null response counts as a failed booking.
                boolean isBookingTaskSuccessful = (response == null || !response.isRequestSuccessful) ? false : true;
                if (isBookingTaskSuccessful) {
                    // refreshes the cached listing of the booked event
                    final String stationServiceId2 = this.listingId != null ? this.listingId : CursorUtils.getNullableStringByName(cursor, "LISTING_ID");
                    // The cache refresh is skipped when neither the constructor's listing id nor
                    // the row's LISTING_ID gives a non-empty id.
                    final DvrByListingIdCacheUpdateRequest key = stationServiceId2 != null && stationServiceId2.length() > 0 ? new DvrByListingIdCacheUpdateRequest(stationServiceId2) : null;
                    if (key != null) {
                        new CacheUpdateExecutable(key).execute();
                    }
                } else if (Intrinsics.areEqual(bookingModel.getWakeup(), Boolean.TRUE)) {
                    throw new LdvrActionBoxLukewarmError(false);
                } else {
                    throw new LdvrActionGeneralError(result);
                }

                return result;
            } catch (Throwable thrown) {
                // The cast to T is erased at run time, so the original throwable is rethrown as
                // is, with no wrapping.
                throw sneakyThrow(thrown);
            }
        }

        // lets checked booking errors pass through Function1.invoke
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Returns the Provider2 held by mBookingRepository, resolving it from the root scope on first
     * use.
     */
    public static final Provider2 recordingRepositoryOf(OfflineBookingAction action) {
        return (Provider2) action.mBookingRepository.getValue();
    }

    /**
     * Returns the RecordingUrlBuilder held by mRecordingUrlBuilder, resolving it from the root
     * scope on first use.
     */
    public static final RecordingUrlBuilder recordingUrlBuilderOf(OfflineBookingAction action) {
        return (RecordingUrlBuilder) action.mRecordingUrlBuilder.getValue();
    }
}
