/*
 * Builds the booking model for a local DVR booking from one database row that describes either a
 * listing or a recording. executeChecked chooses the listing query when a listing description is
 * present and the recording query otherwise, binds that item's id, and maps the returned cursor
 * through OptionalRowMapper and BookingCursorMapper. If that gives no model, it runs the
 * most-relevant-episode query with the same id. The mapper merges the row's times, ids and channel
 * with optional series details and with the padding, retention and keep settings from
 * BookingDetailsData. A ClockService from the Koin root scope supplies the flag stored first in
 * the result.
 */
package app.dvr.recording;

import android.database.Cursor;
import android.net.Uri;

import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.theme2.CursorUtils;
import app.query.Query;
import app.cursor2.CursorWrapper2;
import app.quamerio.ListingResolver;
import app.format.IsoDateFormatter;
import app.recordings3.LdvrBookingModel;
import app.task.ThrowingTask;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;
import kotlin.io.CloseableKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import time.ClockService;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrBookingDetails;
import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo;
import com.ralrevex.orionandroid.model.recordings.ldvr.BookingDetailsData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import unnamed.OptionalRowMapper;

public final class LdvrBookingDetailsTask extends ThrowingTask implements zg0.d_2 {
    @Deprecated
    public static final String listingQuery;
    @Deprecated
    public static final String recordingQuery;
    @Deprecated
    public static final String mostRelevantQuery;
    public final ItemDescription itemDescription;
    public final String bookingType;
    public final BookingDetailsData bookingDetailsData;
    public final Lazy overlapChecker;

    static {
        // Every column is aliased to a name that BookingCursorMapper reads, so the three queries
        // share one mapper. COALESCE takes the actual start and end times over the scheduled ones
        // whenever the actual value is not NULL.
        StringBuilder listingBuilder = StringHelper.newBuilder("\n            SELECT \n                COALESCE (l.actualStartTime, l.startTime) AS START_TIME,\n                COALESCE ( l.actualEndTime, l.endTime) AS END_TIME,\n                l.scCridImi AS EVENT_ID,\n                l.listing_root_id AS ROOT_ID,\n                l.program_seriesNumber AS SEASON_NUMBER,\n                l.program_title AS PROGRAM_TITLE,\n                l.program_seriesEpisodeNumber AS EPISODE_NUMBER,\n                c.station_serviceId AS STATION_SERVICE_ID,\n                c.station_title AS STATION_TITLE\n            FROM ")
                .append(Listing.TABLE).append(" as l \n            LEFT JOIN ");
        String channelTable = Channel.TABLE;
        // The LEFT JOIN keeps a listing whose station has no channel row. STATION_SERVICE_ID is
        // then NULL, and the mapper rejects the row with "ChannelId is empty."
        listingQuery = StringsKt.trimIndent(listingBuilder.append(channelTable)
                .append(" AS c \n                ON c.STATION_ID_FROM_CHANNEL = l.stationId \n            WHERE l.id_as_string = ?\n        ")
                .toString());
        StringBuilder recordingBuilder = StringHelper.newBuilder("\n            SELECT \n                d.startTime AS START_TIME,\n                d.endTime AS END_TIME,\n                d.recordingId AS EVENT_ID,\n                d.recordingShowId AS ROOT_ID,\n                d.title AS PROGRAM_TITLE,\n                d.seasonNumber AS SEASON_NUMBER,\n                d.episodeNumber AS EPISODE_NUMBER,\n                c.station_serviceId AS STATION_SERVICE_ID,\n                c.station_title AS STATION_TITLE\n            FROM ");
        String recordingTable = DvrRecording.TABLE;
        // Looks a recording up by its recordingId. Here ROOT_ID comes from recordingShowId, which
        // the mapper uses as the recording id of a series booking.
        recordingQuery = StringsKt.trimIndent(recordingBuilder.append(recordingTable).append(" AS d\n            LEFT JOIN ").append(channelTable)
                .append(" AS c\n                ON c.STATION_ID_FROM_CHANNEL = d.stationId\n            WHERE d.recordingId = ?\n        ")
                .toString());
        // Matches on mre_id and takes the times, season and episode numbers from the most relevant
        // episode columns instead of the recording's own.
        mostRelevantQuery = StringsKt.trimIndent("\n            SELECT \n                d.MOST_RELEVANT_EPISODE_START_TIME AS START_TIME,\n                d.MOST_RELEVANT_EPISODE_END_TIME AS END_TIME,\n                d.mre_id AS EVENT_ID,\n                d.parentMediaGroupId AS ROOT_ID,\n                d.mre_recordingState AS RECORDING_STATE,\n                d.title AS PROGRAM_TITLE,\n                d.MOST_RELEVANT_EPISODE_SEASON_NUMBER AS SEASON_NUMBER,\n                d.MOST_RELEVANT_EPISODE_EPISODE_NUMBER AS EPISODE_NUMBER,\n                c.station_serviceId AS STATION_SERVICE_ID,\n                c.station_title AS STATION_TITLE\n             FROM "
                + recordingTable + " AS d\n             LEFT JOIN " + channelTable
                + " AS c\n                ON c.STATION_ID_FROM_CHANNEL = d.stationId\n             WHERE d.mre_id = ?\n        ");
    }

    /**
     * All three arguments are required. The ClockService is obtained through
     * OverlapCheckerProvider, which resolves it from the Koin root scope, and is read through the
     * overlapChecker Lazy when a row is mapped.
     */
    public LdvrBookingDetailsTask(ItemDescription itemDescription, String type, BookingDetailsData bookingDetailsData) {
        Intrinsics.checkNotNullParameter(itemDescription, "itemDescription");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(bookingDetailsData, "bookingDetailsData");
        this.itemDescription = itemDescription;
        this.bookingType = type;
        this.bookingDetailsData = bookingDetailsData;
        Scope scope = this.getKoin().getRootScope();
        this.overlapChecker = nc0.a.k1(new OverlapCheckerProvider(scope, null, null));
    }

    /**
     * Returns a non-null LdvrBookingModel or throws. It throws IllegalArgumentException when the
     * item has neither description, and IllegalStateException when neither the primary nor the
     * fallback query yields a model. A row with missing required fields fails inside the mapper.
     */
    @Override
    public Object executeChecked() {
        ListingDescription listingDescription = this.itemDescription.getListingDescription();
        RecordingDescription recordingDescription = this.itemDescription.getRecordingDescription();
        LdvrBookingModel fallbackModel = null;
        Pair selection;
        // When both descriptions are present, the listing description wins and the recording
        // description is ignored.
        if (listingDescription != null) {
            Uri uri = CursorUtils.buildUri(listingQuery, Listing.URI);
            Object resolvedId;
            try {
                // Any Throwable from ListingResolver is caught here and handed to nc0.a.d0, so a
                // failed resolve never aborts the task.
                resolvedId = ((ListingDescription) new ListingResolver(listingDescription, null, true).execute())
                        .getListingId();
            } catch (Throwable e) {
                resolvedId = nc0.a.d0(e);
            }
            String originalId = listingDescription.getListingId();
            // Falls back to the original listing id when resolving failed
            String listingId = (String) (resolvedId instanceof ff0.f.a ? originalId : resolvedId);
            selection = new Pair<>(uri, listingId);
        } else {
            if (recordingDescription == null) {
                throw new IllegalArgumentException("To retrieve LdvrBooking details Listing OR Recording description should be not NULL");
            }
            Uri uri = CursorUtils.buildUri(recordingQuery, DvrRecording.URI);
            String recordingId = recordingDescription.getRecordingId();
            selection = new Pair<>(uri, recordingId);
        }

        // selection pairs the Uri carrying the chosen SQL with the single id bound to its one
        // placeholder.
        Uri selectionUri = (Uri) selection.getFirst();
        String selectionArg = (String) selection.getSecond();
        Query query = CursorUtils.newQuery();
        query.fromUri(selectionUri);
        query.selectionArgs(selectionArg);
        // A null cursor here is handled the same way as a row that maps to no model: both lead to
        // the fallback query.
        CursorWrapper2 cursorWrapper = query.first();

        LdvrBookingModel model;
        if (cursorWrapper == null) {
            model = null;
        } else {
            BookingCursorMapper mapper = new BookingCursorMapper();
            OptionalRowMapper rowMapper = new OptionalRowMapper(0, cursorWrapper, mapper);
            Object result;
            try {
                result = rowMapper.invoke(cursorWrapper);
            } catch (Throwable e) {
                // closeFinally closes the cursor on both paths. On failure the original Throwable
                // is rethrown, with any exception from closing attached to it as suppressed.
                CloseableKt.closeFinally(cursorWrapper, e);
                throw e;
            }
            CloseableKt.closeFinally(cursorWrapper, null);
            model = (LdvrBookingModel) result;
        }

        // Only a null cursor or a null mapped result reaches the retry. Exceptions thrown by the
        // mapper propagate and skip it.
        if (model == null) {
            // Retry against the most relevant episode of a recording
            Query fallbackQuery = CursorUtils.newQuery();
            fallbackQuery.fromUri(CursorUtils.buildUri(mostRelevantQuery, DvrRecording.URI));
            // The same id is bound again and matched against d.mre_id, whether it came from the
            // listing branch or the recording branch.
            fallbackQuery.selectionArgs(selectionArg);
            CursorWrapper2 fallbackCursor = fallbackQuery.first();
            if (fallbackCursor != null) {
                BookingCursorMapper mapper = new BookingCursorMapper();
                OptionalRowMapper rowMapper = new OptionalRowMapper(1, fallbackCursor, mapper);
                Object result;
                try {
                    result = rowMapper.invoke(fallbackCursor);
                } catch (Throwable e) {
                    CloseableKt.closeFinally(fallbackCursor, e);
                    throw e;
                }
                CloseableKt.closeFinally(fallbackCursor, null);
                fallbackModel = (LdvrBookingModel) result;
            }
            // Both fallback outcomes, a null cursor and a null mapped row, end in this exception
            // rather than a null result.
            if (fallbackModel == null) {
                throw new IllegalStateException("Cursor is NULL");
            }
            model = fallbackModel;
        }
        return model;
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    /**
     * Turns one cursor row into an LdvrBookingModel, using bookingType, bookingDetailsData and
     * overlapChecker from the enclosing task.
     */
    public final class BookingCursorMapper implements Function1 {

        @Override
        public Object invoke(Object o) {
            Cursor it = (Cursor) o;
            Intrinsics.checkNotNullParameter(it, "cursor");
            // Any bookingType other than exactly "single" counts as a series. For example,
            // "series" gives mBookingType "show" and fills the recording id, season and episode,
            // while "single" keeps its own type and leaves those three null.
            boolean isSeries = !Intrinsics.areEqual(LdvrBookingDetailsTask.this.bookingType, "single");
            String eventId = CommonExtensionsKt.getNullableStringByName(it, "EVENT_ID");
            // Only NULL is rejected here, so an empty EVENT_ID string passes.
            if (eventId == null) {
                throw new IllegalStateException("EventId is empty.");
            }
            String channelId = CommonExtensionsKt.getNullableStringByName(it, "STATION_SERVICE_ID");
            // An empty STATION_SERVICE_ID is folded into null, so an unmatched LEFT JOIN and a
            // blank value both fail with the same message.
            if (channelId == null || channelId.length() == 0) {
                channelId = null;
            }
            if (channelId == null) {
                throw new IllegalStateException("ChannelId is empty.");
            }
            // START_TIME and END_TIME must both be non-null, or the row is rejected.
            Long startTimeLong = CommonExtensionsKt.getNullableLongByName(it, "START_TIME");
            if (startTimeLong == null) {
                throw new IllegalStateException("START_TIME is empty.");
            }
            long startTime = startTimeLong;
            Long endTimeLong = CommonExtensionsKt.getNullableLongByName(it, "END_TIME");
            if (endTimeLong == null) {
                throw new IllegalStateException("END_TIME is empty.");
            }
            long endTime = endTimeLong;
            // Channel name and program title may be null. They only feed RecordingTrackingInfo.
            String mchannelName = CommonExtensionsKt.getNullableStringByName(it, "STATION_TITLE");
            String mprogramTitle = CommonExtensionsKt.getNullableStringByName(it, "PROGRAM_TITLE");
            String mBookingType = isSeries ? "show" : LdvrBookingDetailsTask.this.bookingType;

            String mrecordingId;
            if (!isSeries) {
                mrecordingId = null;
            } else {
                // For a series, ROOT_ID becomes the booking's recording id. Depending on the
                // query, it holds listing_root_id, recordingShowId or parentMediaGroupId.
                mrecordingId = CommonExtensionsKt.getNullableStringByName(it, "ROOT_ID");
            }

            // Series details are looked up to refine season, episode and start time
            RecordingShowData showDetails;
            // DvrShowRecordingQuery is executed directly inside the mapper while the cursor is
            // still open. It is skipped when ROOT_ID is null or empty, and every later step then
            // falls back to the row's own columns.
            if (isSeries && mrecordingId != null && mrecordingId.length() != 0) {
                showDetails = new DvrShowRecordingQuery(mrecordingId, channelId).executeChecked();
            } else {
                showDetails = null;
            }

            Long mseason;
            if (!isSeries) {
                mseason = null;
            } else {
                Long detailsSeason = showDetails == null ? null : showDetails.seasonNumber;
                // A season from the show details takes priority over SEASON_NUMBER. The row value
                // is used only when there are no details or the details carry no season.
                mseason = detailsSeason == null ? CommonExtensionsKt.getNullableLongByName(it, "SEASON_NUMBER") : detailsSeason;
            }

            String episodeNumber;
            if (isSeries) {
                Long detailsEpisode = showDetails == null ? null : showDetails.episodeNumber;
                if (detailsEpisode == null) {
                    detailsEpisode = CommonExtensionsKt.getNullableLongByName(it, "EPISODE_NUMBER");
                }
                // The episode number is passed on as text, so 7L becomes "7", and null stays null.
                episodeNumber = detailsEpisode != null ? detailsEpisode.toString() : null;
            } else {
                episodeNumber = null;
            }

            long bookingStartTime;
            // Only a series booking with show details and a non-empty seedStartTime can replace
            // the row's START_TIME. Every other path uses startTime.
            if (isSeries && showDetails != null) {
                String detailsStartTime = showDetails.seedStartTime;
                if (detailsStartTime != null && detailsStartTime.length() != 0) {
                    IsoDateFormatter formatter = new IsoDateFormatter();
                    String time = showDetails.seedStartTime;
                    // Tries several ISO-8601 variants in turn
                    Object parsed;
                    try {
                        // Each attempt uses a fresh SimpleDateFormat set to GMT. Where a pattern
                        // parses an offset, the parsed offset decides. In the third pattern the
                        // 'Z' is a literal, so the GMT zone is what makes the text read as UTC.
                        SimpleDateFormat format = formatter.createFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
                        format.setTimeZone(TimeZone.getTimeZone("GMT"));
                        parsed = format.parse(time);
                    } catch (Throwable e) {
                        parsed = nc0.a.d0(e);
                    }
                    // When ff0.f.V gives a non-null value for the first attempt, the second
                    // pattern is tried. The same test on the second attempt decides whether the
                    // third pattern runs.
                    if (ff0.f.V(parsed) != null) {
                        Object secondParsed;
                        try {
                            SimpleDateFormat format = formatter.createFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                            format.setTimeZone(TimeZone.getTimeZone("GMT"));
                            secondParsed = format.parse(time);
                        } catch (Throwable e) {
                            secondParsed = nc0.a.d0(e);
                        }
                        if (ff0.f.V(secondParsed) != null) {
                            Object thirdParsed;
                            try {
                                SimpleDateFormat format = formatter.createFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                                thirdParsed = format.parse(time);
                            } catch (Throwable e) {
                                thirdParsed = nc0.a.d0(e);
                            }
                            // A third-attempt result that is an ff0.f.a instance becomes null,
                            // which leads below to the row's START_TIME.
                            secondParsed = (Date) (thirdParsed instanceof ff0.f.a ? null : thirdParsed);
                        }
                        parsed = (Date) secondParsed;
                    }
                    Date date = (Date) parsed;
                    // A null date, or one at or before 0 ms since the epoch, is discarded. For
                    // example, a seedStartTime that no pattern can parse falls back to startTime.
                    Long timeMs = date == null ? 0L : date.getTime();
                    if (timeMs <= 0L) {
                        timeMs = null;
                    }
                    if (timeMs != null) {
                        bookingStartTime = timeMs;
                    } else {
                        bookingStartTime = startTime;
                    }
                } else {
                    bookingStartTime = startTime;
                }
            } else {
                bookingStartTime = startTime;
            }

            // isWithin is called with the row's own START_TIME and END_TIME, not the possibly
            // replaced bookingStartTime. Its answer becomes the model's first field.
            boolean wasRecord = ((ClockService) LdvrBookingDetailsTask.this.overlapChecker.getValue()).isWithin(startTime, endTime);
            String bookingEventId;
            // For a series, a non-null seedEpisodeId from the show details replaces the row's
            // EVENT_ID. Single bookings always keep EVENT_ID.
            if (!isSeries || showDetails == null || (bookingEventId = showDetails.seedEpisodeId) == null) {
                bookingEventId = eventId;
            }

            // Integer division truncates to whole seconds, so 90500 becomes 90.
            long startTimeSeconds = bookingStartTime / 1000L;
            // Both paddings are narrowed to int by a cast before going into the booking details.
            int prePadding = (int) LdvrBookingDetailsTask.this.bookingDetailsData.getPaddings().getPrePadding();
            int postPadding = (int) LdvrBookingDetailsTask.this.bookingDetailsData.getPaddings().getPostPadding();
            Integer retentionPeriod = LdvrBookingDetailsTask.this.bookingDetailsData.getRetentionPeriod();
            boolean autoDeleteProtected = LdvrBookingDetailsTask.this.bookingDetailsData.isAutoDeleteProtected();
            Integer numberToKeep = LdvrBookingDetailsTask.this.bookingDetailsData.getNumberToKeep();
            String seriesExpansionType = LdvrBookingDetailsTask.this.bookingDetailsData.getSeriesExpansionType();
            // The booking is flagged as existing exactly when BookingDetailsData says it is not
            // new.
            Boolean isExistingBookingBoolean = !LdvrBookingDetailsTask.this.bookingDetailsData.isNewBooking();
            LdvrBookingDetails ldvrBookingDetail = new LdvrBookingDetails(mBookingType, bookingEventId, channelId, mrecordingId, startTimeSeconds, prePadding, postPadding, autoDeleteProtected, retentionPeriod, mseason, episodeNumber, numberToKeep, seriesExpansionType, isExistingBookingBoolean);
            RecordingTrackingInfo recordingTrackingInfo = new RecordingTrackingInfo(channelId, mchannelName, mprogramTitle);
            return new LdvrBookingModel(wasRecord, ldvrBookingDetail, recordingTrackingInfo);
        }
    }

    /**
     * Resolves the ClockService from the Koin scope it was given, with no qualifier and no
     * parameters. The task wraps this provider as the overlapChecker Lazy.
     */
    public static final class OverlapCheckerProvider extends Lambda implements Function0 {
        public final Scope scope;

        @Override
        public final Object invoke() {
            return scope.get(Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
        }

        public OverlapCheckerProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }
    }
}
