/*
 * Builds an NdvrRecordingSummary from either a listing description or a recording description.
 * When both are given, the listing is used. The recording-id path reads that recording's state row
 * and derives a listing id by cutting the recording id before "imi:". It then asks
 * hasRecordingForListing about rows on the same channel and title, and maps the first row together
 * with the clock's last sync time. The listing path runs RerunSummaryCoroutine synchronously.
 * ListingStationLookup resolves start, end, station and resolution for a listing: it tries two id
 * columns first, then a join through the short listing table.
 */
package app.dvr;

import android.database.Cursor;

import app.cachecontrol.FirstRowMapper;
import app.cursor2.CursorWrapper2;
import app.database.SqlDatabase;
import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.DefaultConstructorMarker;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.Reflection;
import app.query.Query;
import app.regex.StringUtils;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.ListingShort;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.listing.ListingEpg;
import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.recordings.ndvr.NdvrRecordingSummary;

import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

import kotlin.Lazy;

import time.ClockService;

import unnamed.StationResolutionMapper;

import java.util.Arrays;

public final class RecordingSummaryExecutable extends ThrowingTask<NdvrRecordingSummary> implements KoinComponent {
    /**
     * This shared instance supplies queryStationCursor to ListingStationLookup.
     */
    public static final StationCursorQueries Companion = new StationCursorQueries(null);
    /**
     * This column list is also used by CursorByListingIdCoroutine. Queries take a copy of it, so
     * the array itself is never handed to a query.
     */
    public static final String[] RECORDING_PROJECTION = {"listingId", "recordingId", "channelId", "recordingState", "restricted", "prePaddingOffset", "postPaddingOffset", "autoDeletionProtected", "retentionPeriod", "startTime", "endTime", "showId", "cpeId", "source"};
    /**
     * Fallback station query. It joins the short listing table to channels on station id and
     * filters on a single listing-id placeholder. The text is built and trimmed once, when the
     * class loads.
     */
    public static final String LISTING_STATION_QUERY = StringUtils.trimIndent(StringHelper.newBuilder("\n                 SELECT \n                 l.s , \n                 l.e , \n                 c.station_serviceId , \n                 c.RESOLUTION_FROM_CHANNEL  \n                 FROM ")
            .append((Object) ListingShort.TABLE).append(" AS l \n                 INNER JOIN ")
            .append((Object) Channel.TABLE)
            .append(" AS c\n                    ON l.st_id = c.STATION_ID_FROM_CHANNEL \n                 WHERE l.i  = ?\n        ")
            .toString());
    public final RecordingDescription recordingDescription;
    public final ListingDescription listingDescription;
    /**
     * The ClockService is resolved from the Koin root scope only on the first getValue call.
     */
    public final Lazy clock$delegate;

    /**
     * Bit 1 of mask drops the recording description and bit 2 drops the listing description. For
     * example, mask 1 keeps only the listing, and mask 3 nulls both, so executeChecked then
     * throws.
     */
    public RecordingSummaryExecutable(RecordingDescription description, ListingDescription listingDescription, int mask) {
        this((mask & 1) != 0 ? null : description, (mask & 2) != 0 ? null : listingDescription);
    }

    @Override
    public NdvrRecordingSummary executeChecked() throws Exception {
        ThrowingTask<NdvrRecordingSummary> task;
        // The listing description wins when both are set, so the recording description is used
        // only when the listing is null.
        if (listingDescription != null) {
            task = new RecordingSummaryByListingExecutable(listingDescription);
        } else if (recordingDescription != null) {
            task = new RecordingSummaryByRecordingIdExecutable(recordingDescription);
        } else {
            throw new IllegalArgumentException("listingDescription and recordingDescription are not defined");
        }
        return task.execute();
    }

    public RecordingSummaryExecutable(RecordingDescription description, ListingDescription listingDescription) {
        super();
        this.recordingDescription = description;
        this.listingDescription = listingDescription;
        // The scope is captured now, while the ClockService itself is looked up lazily inside the
        // delegate.
        final KoinScope scope = getKoin().rootScope;
        clock$delegate = AppUtils.lazyValue(new Function0() {
            @Override
            public Object invoke() {
                return scope.get(Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
            }
        });
    }

    /**
     * Looks up at most two state rows for the channel and title, earliest start first.
     * StartTimeCheck decides the outcome from those rows and programStartTime. A missing cursor or
     * a null result counts as false.
     */
    public static boolean hasRecordingForListing(RecordingSummaryExecutable holder, String channelId,
                                          String listingId, long programStartTime) {
        Query query = CursorUtils.newQuery();
        query.table = NdvrRecordingState.TABLE;
        query.selection = "channelId = ? AND listingTitleId = ?";
        Object[] args = new Object[2];
        boolean z = false;
        args[0] = channelId;
        // A null listing id is replaced with "", so the query always binds a non-null string.
        if (listingId == null) {
            listingId = "";
        } else {
            // drops the "imi:" suffix together with the separator in front of it
            int end = StringUtils.indexOf(listingId, "imi:", 0, false, 6) - 1;
            // The cut applies only when end > 0. If "imi:" starts at index 0 or 1, the id is kept
            // whole. For "abc_imi:9", "imi:" is at 4, so end = 3 and the title becomes "abc".
            if (end > 0) {
                listingId = listingId.substring(0, end);
                Intrinsics.checkNotNullExpressionValue(listingId, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            }
        }
        args[1] = listingId;
        query.selectionArgs(args);
        query.orderByAsc("startTime");
        // With ascending startTime and a limit of 2, the check sees the two earliest matches.
        query.limit(2);
        CursorWrapper2 cursor = query.first();
        if (cursor != null) {
            StartTimeCheck check = new StartTimeCheck(cursor, programStartTime);
            Object result;
            try {
                result = check.invoke(cursor);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    // The cursor is closed with the failure attached before the error is rethrown.
                    // The success path closes it right after.
                    AppUtils.closeWithSuppressed(cursor, th);
                }
            }
            AppUtils.closeWithSuppressed(cursor, null);
            Boolean bool = (Boolean) result;
            if (bool != null) {
                z = bool;
            }
        }
        return z;
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Builds the summary from a recording id alone. A null description yields a null summary.
     */
    public final class RecordingSummaryByRecordingIdExecutable extends ThrowingTask<NdvrRecordingSummary> {
        public final RecordingDescription recordingDescription;

        public RecordingSummaryByRecordingIdExecutable(RecordingDescription recordingDescription) {
            super();
            Intrinsics.checkNotNullParameter(RecordingSummaryExecutable.this, "this$0");
            this.recordingDescription = recordingDescription;
        }

        @Override
        public NdvrRecordingSummary executeChecked() {
            RecordingDescription description = recordingDescription;
            NdvrRecordingSummary summary = null;
            if (description != null) {
                RecordingSummaryExecutable recordingSummaryExecutable = RecordingSummaryExecutable.this;
                // An empty recording id throws here before any query runs.
                if (!(description.getRecordingId().length() > 0)) {
                    throw new IllegalArgumentException("Recording Summary by localRecordingId is not possible");
                }
                Query query = CursorUtils.newQuery();
                query.table = NdvrRecordingState.TABLE;
                String[] strArr = RECORDING_PROJECTION;
                query.columns = Arrays.copyOf(strArr, strArr.length);
                query.selection = "recordingId = ?";
                // Only recordingId is bound, to the single placeholder in the selection.
                CursorWrapper2 cursor = StringHelper.buildWithArgs(query, new Object[]{recordingDescription.getRecordingId()}, 1);
                if (cursor != null) {
                    try {
                        String channelId = CommonExtensionsKt.getStringValue(cursor, "channelId");
                        String listingId = "";
                        // A missing channelId becomes "" so the follow-up query still binds a
                        // string.
                        if (channelId == null) {
                            channelId = "";
                        }
                        long lastSyncTime = ((ClockService) recordingSummaryExecutable.clock$delegate.getValue()).getLastSyncTime();
                        String recordingId = recordingDescription.getRecordingId();
                        if (recordingId != null) {
                            // Unlike hasRecordingForListing, the whole recording id is used when
                            // end ≤ 0. hasRecordingForListing then applies its own "imi:" cut to
                            // this value a second time.
                            int end = StringUtils.indexOf(recordingId, "imi:", 0, false, 6) - 1;
                            if (end > 0) {
                                listingId = recordingId.substring(0, end);
                                Intrinsics.checkNotNullExpressionValue(listingId, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                            } else {
                                listingId = recordingId;
                            }
                        }
                        // A missing startTime is passed on as 0.
                        Long startTime = CommonExtensionsKt.getLongValue(cursor, "startTime");
                        boolean hasRecording = hasRecordingForListing(recordingSummaryExecutable, channelId, listingId,
                                startTime == null ? 0L : startTime.longValue());
                        // The last sync time and the result of the sibling-recording check feed
                        // the mapper that builds the summary from the current row.
                        RecordingSummaryMapper mapper = new RecordingSummaryMapper(lastSyncTime, null, hasRecording);
                        summary = (NdvrRecordingSummary) new FirstRowMapper(cursor, mapper).invoke(cursor);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            // The cursor is closed with the error attached before rethrowing, and
                            // it is closed after a successful mapping as well.
                            AppUtils.closeWithSuppressed(cursor, th);
                        }
                    }
                    AppUtils.closeWithSuppressed(cursor, null);
                }
            }
            return summary;
        }
    }

    /**
     * Resolves station details for a listing. It first tries the listing's own table by the
     * scCridImi column, then by LISTING_SOURCE_ID, and finally runs the joined short-listing
     * query.
     */
    public final class ListingStationLookup extends ThrowingTask<StationDetails> {
        public final ListingDescription listingDescription;

        public ListingStationLookup(ListingDescription listingDescription) {
            super();
            Intrinsics.checkNotNullParameter(RecordingSummaryExecutable.this, "this$0");
            Intrinsics.checkNotNullParameter(listingDescription, "listingDescription");
            this.listingDescription = listingDescription;
        }

        @Override
        public StationDetails executeChecked() {
            StationCursorQueries q1 = Companion;
            String listingId = listingDescription.getListingId();
            String table;
            // An "epg" context reads the EPG listing table; every other value, including null,
            // uses the regular listing table.
            if (Intrinsics.areEqual(listingDescription.getListingContext(), "epg")) {
                table = ListingEpg.Companion.getTABLE();
            } else {
                table = Listing.TABLE;
                Intrinsics.checkNotNullExpressionValue(table, "TABLE");
            }

            Cursor cursor = q1.queryStationCursor(listingId, "scCridImi", table);
            if (cursor == null) {
                // Only a null cursor triggers the second column. An empty but non-null cursor from
                // scCridImi goes straight to mapping.
                cursor = q1.queryStationCursor(listingId, "LISTING_SOURCE_ID", table);
            }

            StationDetails details = null;
            StationDetails found;
            if (cursor == null) {
                found = null;
            } else {
                StationResolutionMapper mapper = new StationResolutionMapper(0, cursor);
                Object result;
                try {
                    result = mapper.invoke(cursor);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        AppUtils.closeWithSuppressed(cursor, th);
                    }
                }
                AppUtils.closeWithSuppressed(cursor, null);
                // The mapper's result is cast directly; a null result leaves found null and
                // triggers the fallback below.
                found = (StationDetails) result;
            }

            if (found == null) {
                // The fallback binds the raw listing id to LISTING_STATION_QUERY. If that also
                // yields no cursor, details stays null.
                Cursor q = CursorUtils.database().rawQuery(RecordingSummaryExecutable
                        .LISTING_STATION_QUERY, new String[]{listingDescription.getListingId()});
                if (q != null) {
                    StationResolutionMapper mapper = new StationResolutionMapper(1, q);
                    Object result;
                    try {
                        result = mapper.invoke(q);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            // The fallback cursor is closed on the failure path as well as after
                            // successful mapping.
                            AppUtils.closeWithSuppressed(q, th);
                        }
                    }
                    AppUtils.closeWithSuppressed(q, null);
                    details = (StationDetails) result;
                }
            } else {
                details = found;
            }
            return details;
        }
    }

    /**
     * Builds the summary from a listing description by running RerunSummaryCoroutine.
     */
    public final class RecordingSummaryByListingExecutable extends ThrowingTask<NdvrRecordingSummary> {
        public final ListingDescription listingDescription;

        public RecordingSummaryByListingExecutable(ListingDescription listingDescription) {
            super();
            Intrinsics.checkNotNullParameter(RecordingSummaryExecutable.this, "this$0");
            Intrinsics.checkNotNullParameter(listingDescription, "listingDescription");
            this.listingDescription = listingDescription;
        }

        @Override
        public NdvrRecordingSummary executeChecked() throws InterruptedException {
            // runBlocking holds the calling thread until the coroutine finishes. An interrupt
            // surfaces as InterruptedException.
            return (NdvrRecordingSummary) kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, new RerunSummaryCoroutine(this, RecordingSummaryExecutable.this, null));
        }
    }

    public static final class StationCursorQueries {
        public StationCursorQueries() {
        }

        /**
         * The table name fills the %s through String.format, while idColumn is written into the
         * SQL text rather than bound. For that reason only column names should be passed. With
         * idColumn "scCridImi" the filter reads "l.id_as_string = ? OR l.scCridImi = ?", and id is
         * bound to both placeholders.
         */
        public final Cursor queryStationCursor(String id, String idColumn, String table) {
            SqlDatabase database = CursorUtils.database();
            String sql = StringUtils.trimIndent(StringHelper.newBuilder("\n                 SELECT \n                 l.startTime , \n                 l.endTime , \n                 c.station_serviceId , \n                 c.RESOLUTION_FROM_CHANNEL  \n                 FROM %s AS l \n                 INNER JOIN ")
                    .append((Object) Channel.TABLE)
                    .append(" AS c\n                    ON l.stationId = c.STATION_ID_FROM_CHANNEL \n                 WHERE l.id_as_string  = ? OR \n                 l.")
                    .append(idColumn).append("  = ?\n        ").toString());
            return database.rawQuery(StringHelper.formatCopy(new Object[]{table}, 1, sql, "java.lang.String.format(this, *args)"), new String[]{id, id});
        }

        public StationCursorQueries(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    /**
     * Value holder for a listing's time span, station service id and resolution. stationServiceId
     * must be non-null; resolution may be null.
     */
    public static final class StationDetails {
        public final long startTime;
        public final long endTime;
        public final String stationServiceId;
        public final String resolution;

        public StationDetails(long startTime, long endTime, String stationServiceId, String resolution) {
            Intrinsics.checkNotNullParameter(stationServiceId, "stationServiceId");
            this.startTime = startTime;
            this.endTime = endTime;
            this.stationServiceId = stationServiceId;
            this.resolution = resolution;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof StationDetails)) {
                return false;
            }

            StationDetails details = (StationDetails) other;

            // The fields are compared in declaration order, and the first mismatch returns false.
            if (startTime != details.startTime) {
                return false;
            } else if (endTime != details.endTime) {
                return false;
            } else if (!Intrinsics.areEqual(stationServiceId, details.stationServiceId)) {
                return false;
            } else if (!Intrinsics.areEqual(resolution, details.resolution)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The two time fields are folded with factor 31 before the station id is mixed in. A
            // null resolution adds 0 at the end.
            int result = Long.hashCode(startTime) * 31;

            int result2 = (Long.hashCode(endTime) + result) * 31;

            result = StringHelper.hashScaled(stationServiceId, result2, 31);

            String str = resolution;
            return result + (str == null ? 0 : str.hashCode());
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = StringHelper.newBuilder("StationDetails(startTime=");
            stringBuilder.append(startTime).append(", endTime=").append(endTime)
                    .append(", stationServiceId=").append(stationServiceId)
                    .append(", resolution=");
            return StringHelper.appendStringChar(stringBuilder, resolution, ')');
        }
    }
}
