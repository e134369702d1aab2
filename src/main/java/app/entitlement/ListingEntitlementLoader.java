/*
 * Builds a map from listing id to ListingEntitlementData from local tables in up to three passes.
 * The first query joins the listing table chosen by listingContext with Channel; ListingRowAction
 * removes each id it returns from a pending copy of listingIds. Still-pending ids trigger a
 * ListingShort query with the adult filter, then a ListingArrayTask load, and only if that load
 * does not throw are the main tables queried again for them. Rows whose adult flag is null also go
 * through updateReplayAvailability, which reads ListingShort and the replay repository and
 * rewrites that entry.
 */
package app.entitlement;

import android.database.Cursor;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import app.util.CommonExtensionsKt;
import app.query.util.Sequences;
import app.query.util.StringUtils;
import app.database.SqlDatabase;
import app.theme2.CursorUtils;
import app.query.Query;
import app.cursor2.CursorWrapper2;
import app.util4.DefaultValueMap;
import app.replay3.ReplayAvailabilityPolicy;
import app.replay3.ReplayAvailabilityRepository;
import app.task.ThrowingTask;
import listingarray.ListingArrayTask;
import entitlements.ListingEntitlementData;
import provider2.Provider2;
import time.ClockService;

import com.ralrevex.orionandroid.dbentities.ListingShort;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.listing.ListingEpg;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityDataIndexHolder;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityDataMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

/**
 * Runs as a ThrowingTask whose result is the entitlement map; it also implements zg0.d_2, whose
 * getKoin is overridden below and used by the constructor.
 */
public final class ListingEntitlementLoader extends ThrowingTask<Map<String, ListingEntitlementData>> implements zg0.d_2 {

    /**
     * Main lookup template: the first %s takes the listing table name from
     * buildListingEntitlementsSql, and the second takes the already-joined id text, which lands
     * inside one pair of double quotes in the IN clause. The LEFT JOIN keeps listings whose
     * station has no Channel row, leaving the channel columns null, and COALESCE then gives
     * drateRenVosdalAvailability a fixed default string. The aliases here must match the names
     * read by getColumnIndexes.
     */
    public static final String LISTING_ENTITLEMENTS_REQUEST_SQL =
            "SELECT l.id_as_string " +
                    ", l.drateRenAvailable " +
                    ", l.startTime " +
                    ", l.endTime " +
                    ", l.stationId " +
                    ", l.replaySource " +
                    ", l.drateRenStartOffset " +
                    ", l.drateRenEndOffset " +
                    ", l.program_mediaType" +
                    StringUtils.format("", MediaType.TRAILER.value())
                    + " OR l.program_mediaType" +
                    StringUtils.format("", MediaType.PREVIEW.value())
                    + " AS isPreviewOrTrailer " +
                    ", l.program_isAdult AS IS_ADULT " +
                    ", c.drateRenAvailability " +
                    ", c.startoverAvailability " +
                    ", c.drateRenEnabled " +
                    ",  COALESCE (c.drateRenVosdalAvailability, '-9223372036854775808')  AS drateRenVosdalAvailability " +
                    ", c.drateRenEntitled " +
                    ", c.startoverEntitled " +
                    ", c.isScrubbingEnabled " +
                    "FROM  %s AS l  " +
                    "LEFT JOIN " + Channel.TABLE + " AS c  " +
                    "ON c.STATION_ID_FROM_CHANNEL = l.stationId " +
                    "WHERE l.id_as_string IN (\"%s\")";

    /**
     * Fallback template for ListingShort. It uses short column names, and only rows with l.a = 1
     * qualify. Its columns are not aliased to the names getColumnIndexes expects, so
     * executeChecked builds its own index holder, with -1 for the preview column this query does
     * not select.
     */
    public static final String ADULT_LEGACY_LISTING_ENTITLEMENTS_REQUEST_SQL =
            "SELECT l.i " +
                    ", l.r " +
                    ", l.s " +
                    ", l.e " +
                    ", l.st_id " +
                    ", l.rst " +
                    ", l.rs " +
                    ", l.re " +
                    ", l.a AS IS_ADULT " +
                    ", c.drateRenAvailability " +
                    ", c.startoverAvailability " +
                    ", c.drateRenEnabled " +
                    ",  COALESCE (c.drateRenVosdalAvailability, '-9223372036854775808')  AS drateRenVosdalAvailability " +
                    ", c.drateRenEntitled " +
                    ", c.startoverEntitled " +
                    ", c.isScrubbingEnabled " +
                    "FROM " + ListingShort.TABLE + " AS l  " +
                    "LEFT JOIN " + Channel.TABLE + " AS c  " +
                    "ON c.STATION_ID_FROM_CHANNEL = l.st_id " +
                    "WHERE l.i IN (\"%s\") " +
                    "AND l.a = 1";

    /**
     * Not modified here; executeChecked copies it into the pending list.
     */
    @NonNull
    public final List<String> listingIds;
    /**
     * Picks the listing table in buildListingEntitlementsSql and is handed to ListingArrayTask.
     */
    @NonNull
    public final String listingContext;
    /**
     * Each of the four dependency holders wraps a provider lambda over the root scope and is read
     * through getValue(): entitlementsClient is read in the sync step, and the others in
     * createListingEntitlement and updateReplayAvailability.
     */
    @NonNull
    public final ff0.c_2<Provider2> entitlementsClient;
    @NonNull
    public final ff0.c_2<ReplayAvailabilityPolicy> replayAvailabilityCalculator;
    @NonNull
    public final ff0.c_2<ReplayAvailabilityRepository> replayAvailabilityRepository;
    @NonNull
    public final ff0.c_2<ClockService> listingTimeProvider;

    /**
     * Each provider receives the scope from getKoin().I, plus null for the qualifier and function
     * arguments, which the providers do not keep.
     */
    public ListingEntitlementLoader(@NonNull List<String> listingIds, @NonNull String listingContext) {
        this.listingIds = listingIds;
        this.listingContext = listingContext;

        final ih0.a rootScope = getKoin().I;
        entitlementsClient = nc0.a.k1(new EntitlementsClientProvider(rootScope, null, null));

        final ih0.a rootScope1 = getKoin().I;
        replayAvailabilityCalculator = nc0.a.k1(new ReplayAvailabilityCalculatorProvider(rootScope1, null, null));

        final ih0.a rootScope2 = getKoin().I;
        replayAvailabilityRepository = nc0.a.k1(new ReplayAvailabilityRepositoryProvider(rootScope2, null, null));

        final ih0.a rootScope3 = getKoin().I;
        listingTimeProvider = nc0.a.k1(new ListingTimeProvider(rootScope3, null, null));
    }

    /**
     * Every query, the sync load and each per-row replay lookup run synchronously inside this
     * call; ids that no pass returns get no entry put into the map.
     */
    @NotNull
    @Override
    public Map<String, ListingEntitlementData> executeChecked() {
        boolean entitlementsSyncSuccess;
        // Ids are escaped before joining, and this joined text is reused for both the main query
        // and the adult query.
        String listingsIds = Sequences.joinWithDelimiter("", escapeQuotedIds(listingIds), true, EmptyStringToNullMapper.INSTANCE);
        // The selection-argument array is empty because the ids are already formatted into the SQL
        // text.
        Cursor cursor = CursorUtils.getDatabase().rawQuery(buildListingEntitlementsSql(listingsIds), new String[]{});
        // Shared result map: both row actions put into it, and updateReplayAvailability replaces
        // entries in it. The constructor argument is the map's default value.
        DefaultValueMap<String, ListingEntitlementData> entitlementDataMap = new DefaultValueMap<>(new ListingEntitlementData(
                null,
                null,
                null,
                null,
                false,
                false,
                false,
                false,
                false,
                511
        ));

        // Mutable pending list. ListingRowAction removes each id it sees, so after a pass it holds
        // only the ids that pass did not return.
        ArrayList<String> listingIdsToLoad = new ArrayList<>(listingIds);

        // processCursor closes the cursor whether or not a row fails.
        if (cursor != null) {
            processCursor(cursor, listingIdsToLoad, entitlementDataMap, getColumnIndexes(cursor));
        }

        // Example: for ids a, b and c where the main query returns only a, the ids b and c remain
        // pending and go on to the adult lookup.
        if (!listingIdsToLoad.isEmpty()) {
            // This query reuses the same joined text, so it asks again for every id, not only the
            // pending ones; any row for an id already found replaces that id's earlier entry.
            Cursor adultCursor = CursorUtils.getDatabase().rawQuery(StringUtils.format(ADULT_LEGACY_LISTING_ENTITLEMENTS_REQUEST_SQL, listingsIds), new String[]{});
            if (adultCursor != null) {
                // The -1 stands for the preview column, which the adult query does not select.
                ListingEntitlementDataIndexHolder columnIndexes = new ListingEntitlementDataIndexHolder(
                        adultCursor.getColumnIndex(""),
                        adultCursor.getColumnIndex(""),
                        adultCursor.getColumnIndex(""),
                        adultCursor.getColumnIndex(""),
                        -1,
                        adultCursor.getColumnIndex(""),
                        adultCursor.getColumnIndex("drateRenEntitled"),
                        adultCursor.getColumnIndex("startoverEntitled"),
                        adultCursor.getColumnIndex("isScrubbingEnabled"),
                        adultCursor.getColumnIndex("drateRenAvailability"),
                        adultCursor.getColumnIndex("startoverAvailability"),
                        adultCursor.getColumnIndex("drateRenVosdalAvailability"),
                        adultCursor.getColumnIndex("IS_ADULT"),
                        adultCursor.getColumnIndex("drateRenEnabled"),
                        adultCursor.getColumnIndex(""),
                        adultCursor.getColumnIndex(""),
                        adultCursor.getColumnIndex("")
                );
                // Uses the same row action as the first pass, so ids found here also leave the
                // pending list.
                processCursor(adultCursor, listingIdsToLoad, entitlementDataMap, columnIndexes);
            }
            if (!listingIdsToLoad.isEmpty()) {
                // Any Throwable from the sync, Errors included, only clears the success flag; the
                // map built so far is still returned.
                try {
                    new ListingArrayTask(
                            listingIdsToLoad,
                            Collections.emptyList(),
                            entitlementsClient.getValue(),
                            listingContext
                    ).load();
                    entitlementsSyncSuccess = true;
                } catch (Throwable ignored) {
                    entitlementsSyncSuccess = false;
                }
                if (entitlementsSyncSuccess) {
                    // Each pending id becomes its own quoted literal: pending ids b and c give
                    // b","c, which the template's outer quotes turn into IN ("b","c").
                    String notFoundedListingIds = StringUtils.joinIterable("\",\"", escapeQuotedIds(listingIdsToLoad), false);
                    SqlDatabase sqlDatabase = CursorUtils.getDatabase();
                    Cursor adultCursor2 = sqlDatabase.rawQuery(buildListingEntitlementsSql(notFoundedListingIds), new String[]{});
                    if (adultCursor2 != null) {
                        try {
                            ListingEntitlementDataIndexHolder columnIndexes = getColumnIndexes(adultCursor2);
                            // ListingCursorRowAction leaves the pending list alone, because no
                            // pass follows this one.
                            CommonExtensionsKt.forEachRow(adultCursor2, new ListingCursorRowAction(adultCursor2, columnIndexes, entitlementDataMap, this));
                        } catch (Throwable var10) {
                            // Closes the cursor with the failure attached and rethrows it; on
                            // success the cursor is closed below instead.
                            CloseableKt.closeFinally(adultCursor2, var10);
                            throw var10;
                        }

                        CloseableKt.closeFinally(adultCursor2, null);
                    }
                }
            }
        }

        // Entries exist only for ids that some pass returned with a non-empty id.
        return entitlementDataMap;
    }

    @NotNull
    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    @NonNull
    public final String buildListingEntitlementsSql(@NonNull String listingsIds) {
        String listingTable;
        if (listingContext.equals("")) {
            ListingEpg.Companion companion = ListingEpg.Companion;
            listingTable = companion.getTABLE();
        } else {
            listingTable = Listing.TABLE;
        }
        return StringUtils.format(LISTING_ENTITLEMENTS_REQUEST_SQL, listingTable, listingsIds);
    }

    /**
     * Looks up each alias from LISTING_ENTITLEMENTS_REQUEST_SQL by name, and Cursor.getColumnIndex
     * gives -1 for a name the cursor lacks. The argument order must follow the positional int
     * parameters of ListingEntitlementDataIndexHolder.
     */
    public final ListingEntitlementDataIndexHolder getColumnIndexes(Cursor cursor) {
        return new ListingEntitlementDataIndexHolder(
                cursor.getColumnIndex("id_as_string"),
                cursor.getColumnIndex("stationId"),
                cursor.getColumnIndex("startTime"),
                cursor.getColumnIndex("endTime"),
                cursor.getColumnIndex("isPreviewOrTrailer"),
                cursor.getColumnIndex("drateRenAvailable"),
                cursor.getColumnIndex("drateRenEntitled"),
                cursor.getColumnIndex("startoverEntitled"),
                cursor.getColumnIndex("isScrubbingEnabled"),
                cursor.getColumnIndex("drateRenAvailability"),
                cursor.getColumnIndex("startoverAvailability"),
                cursor.getColumnIndex("drateRenVosdalAvailability"),
                cursor.getColumnIndex("IS_ADULT"),
                cursor.getColumnIndex("drateRenEnabled"),
                cursor.getColumnIndex("replaySource"),
                cursor.getColumnIndex("drateRenStartOffset"),
                cursor.getColumnIndex("drateRenEndOffset")
        );
    }

    /**
     * Walks every row with ListingRowAction and then closes the cursor on both paths, so callers
     * must not use the cursor afterwards.
     */
    public final void processCursor(Cursor cursor, ArrayList<String> listingIdsToLoad, DefaultValueMap<String, ListingEntitlementData> entitlementDataMap, final ListingEntitlementDataIndexHolder columnIndexes) {
        try {
            CommonExtensionsKt.forEachRow(cursor, new ListingRowAction(cursor, columnIndexes, listingIdsToLoad, entitlementDataMap, this));
        } catch (Throwable var10) {
            CloseableKt.closeFinally(cursor, var10);
            throw var10;
        }
        CloseableKt.closeFinally(cursor, null);
    }

    /**
     * Holds the cursor column positions, one field per value read when an entry is built; when
     * built from getColumnIndex, a field is -1 for a column the cursor lacks.
     */
    public static final class ListingEntitlementDataIndexHolder {
        public final int endTimeColumn;
        public final int isAdultColumn;
        public final int isPreviewColumn;
        public final int isReplayEntitledColumn;
        public final int isScrubbingEnabledColumn;
        public final int isStartoverEntitledColumn;
        public final int listingIdColumn;
        public final int listingReplaySourceColumn;
        public final int listingDrateRenAvailableColumn;
        public final int listingDrateRenVodEndOffsetColumn;
        public final int listingDrateRenVodStartOffsetColumn;
        public final int startTimeColumn;
        public final int stationIdColumn;
        public final int stationReplayAvailabilityColumn;
        public final int stationDrateRenEnabledColumn;
        public final int stationStartoverAvailabilityColumn;
        public final int stationVosdalAvailabilityColumn;

        /**
         * Parameters map in order to the fields assigned below, starting with i as
         * listingIdColumn. Swapping two arguments at a call site still compiles, but the code then
         * reads the wrong column.
         */
        public ListingEntitlementDataIndexHolder(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11, int i12, int i13, int i14, int i15, int i16, int i17) {
            this.listingIdColumn = i;
            this.stationIdColumn = i2;
            this.startTimeColumn = i3;
            this.endTimeColumn = i4;
            this.isPreviewColumn = i5;
            this.listingDrateRenAvailableColumn = i6;
            this.isReplayEntitledColumn = i7;
            this.isStartoverEntitledColumn = i8;
            this.isScrubbingEnabledColumn = i9;
            this.stationReplayAvailabilityColumn = i10;
            this.stationStartoverAvailabilityColumn = i11;
            this.stationVosdalAvailabilityColumn = i12;
            this.isAdultColumn = i13;
            this.stationDrateRenEnabledColumn = i14;
            this.listingReplaySourceColumn = i15;
            this.listingDrateRenVodStartOffsetColumn = i16;
            this.listingDrateRenVodEndOffsetColumn = i17;
        }

        /**
         * Two holders are equal only when all 17 column positions match.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ListingEntitlementDataIndexHolder)) {
                return false;
            }
            ListingEntitlementDataIndexHolder listingEntitlementDataIndexHolder = (ListingEntitlementDataIndexHolder) obj;
            if (this.listingIdColumn != listingEntitlementDataIndexHolder.listingIdColumn) {
                return false;
            }
            if (this.stationIdColumn != listingEntitlementDataIndexHolder.stationIdColumn) {
                return false;
            }
            if (this.startTimeColumn != listingEntitlementDataIndexHolder.startTimeColumn) {
                return false;
            }
            if (this.endTimeColumn != listingEntitlementDataIndexHolder.endTimeColumn) {
                return false;
            }
            if (this.isPreviewColumn != listingEntitlementDataIndexHolder.isPreviewColumn) {
                return false;
            }
            if (this.listingDrateRenAvailableColumn != listingEntitlementDataIndexHolder.listingDrateRenAvailableColumn) {
                return false;
            }
            if (this.isReplayEntitledColumn != listingEntitlementDataIndexHolder.isReplayEntitledColumn) {
                return false;
            }
            if (this.isStartoverEntitledColumn != listingEntitlementDataIndexHolder.isStartoverEntitledColumn) {
                return false;
            }
            if (this.isScrubbingEnabledColumn != listingEntitlementDataIndexHolder.isScrubbingEnabledColumn) {
                return false;
            }
            if (this.stationReplayAvailabilityColumn != listingEntitlementDataIndexHolder.stationReplayAvailabilityColumn) {
                return false;
            }
            if (this.stationStartoverAvailabilityColumn != listingEntitlementDataIndexHolder.stationStartoverAvailabilityColumn) {
                return false;
            }
            if (this.stationVosdalAvailabilityColumn != listingEntitlementDataIndexHolder.stationVosdalAvailabilityColumn) {
                return false;
            }
            if (this.isAdultColumn != listingEntitlementDataIndexHolder.isAdultColumn) {
                return false;
            }
            if (this.stationDrateRenEnabledColumn != listingEntitlementDataIndexHolder.stationDrateRenEnabledColumn) {
                return false;
            }
            if (this.listingReplaySourceColumn != listingEntitlementDataIndexHolder.listingReplaySourceColumn) {
                return false;
            }
            if (this.listingDrateRenVodStartOffsetColumn != listingEntitlementDataIndexHolder.listingDrateRenVodStartOffsetColumn) {
                return false;
            }
            return this.listingDrateRenVodEndOffsetColumn == listingEntitlementDataIndexHolder.listingDrateRenVodEndOffsetColumn;
        }

        /**
         * Folds all 17 positions with the factor 31, in the same order that equals compares them,
         * so equal holders hash alike.
         */
        @Override
        public int hashCode() {
            return (((((((((((((((((((((((((((((((this.listingIdColumn * 31) + this.stationIdColumn) * 31) + this.startTimeColumn) * 31) + this.endTimeColumn) * 31) + this.isPreviewColumn) * 31) + this.listingDrateRenAvailableColumn) * 31) + this.isReplayEntitledColumn) * 31) + this.isStartoverEntitledColumn) * 31) + this.isScrubbingEnabledColumn) * 31) + this.stationReplayAvailabilityColumn) * 31) + this.stationStartoverAvailabilityColumn) * 31) + this.stationVosdalAvailabilityColumn) * 31) + this.isAdultColumn) * 31) + this.stationDrateRenEnabledColumn) * 31) + this.listingReplaySourceColumn) * 31) + this.listingDrateRenVodStartOffsetColumn) * 31) + this.listingDrateRenVodEndOffsetColumn;
        }

        /**
         * Several labels, such as isAdult and isScrubbingEnabled, lack the Column suffix of their
         * fields.
         */
        @Override
        public String toString() {
            return "ListingEntitlementDataIndexHolder(listingIdColumn=" + this.listingIdColumn + ", stationIdColumn=" + this.stationIdColumn + ", startTimeColumn=" + this.startTimeColumn + ", endTimeColumn=" + this.endTimeColumn + ", isPreviewColumn=" + this.isPreviewColumn + ", listingDrateRenAvailableColumn=" + this.listingDrateRenAvailableColumn + ", isReplayEntitledColumn=" + this.isReplayEntitledColumn + ", isStartoverEntitledColumn=" + this.isStartoverEntitledColumn + ", isScrubbingEnabled=" + this.isScrubbingEnabledColumn + ", stationReplayAvailabilityColumn=" + this.stationReplayAvailabilityColumn + ", sationStartoverAvailabilityColumn=" + this.stationStartoverAvailabilityColumn + ", stationVosdalAvailabilityColumn=" + this.stationVosdalAvailabilityColumn + ", isAdult=" + this.isAdultColumn + ", stationDrateRenEnabled=" + this.stationDrateRenEnabledColumn + ", listingReplaySource=" + this.listingReplaySourceColumn + ", listingDrateRenVodStartOffset=" + this.listingDrateRenVodStartOffsetColumn + ", listingDrateRenVodEndOffset=" + this.listingDrateRenVodEndOffsetColumn + ')';
        }
    }

    /**
     * Builds one entry from the cursor's current row by position only, so the cursor must already
     * sit on a row and columnIndexes must come from that same cursor.
     */
    public static final ListingEntitlementData createListingEntitlement(
            ListingEntitlementLoader $this,
            Cursor cursor,
            String str,
            ListingEntitlementDataIndexHolder columnIndexes
    ) {
        Long startTime;
        Long endTime;
        // The clock's last sync time is paired with the row's start and end times, and a null time
        // becomes 0.
        ListingTimeDetails listingTimeDetails = new ListingTimeDetails(
                (($this.listingTimeProvider.getValue()).getLastSyncTime()),
                (startTime = CommonExtensionsKt.getNullableLong(cursor, columnIndexes.startTimeColumn)) == null ? 0L : startTime,
                (endTime = CommonExtensionsKt.getNullableLong(cursor, columnIndexes.endTimeColumn)) == null ? 0L : endTime);

        // The replay mapper gets only the eight replay-related positions and reads them from the
        // same current row.
        ReplayAvailabilityData mapReplayAvailabilityData = new ReplayAvailabilityDataMapper(new ReplayAvailabilityDataIndexHolder(
                columnIndexes.listingDrateRenAvailableColumn,
                columnIndexes.stationDrateRenEnabledColumn,
                columnIndexes.stationReplayAvailabilityColumn,
                columnIndexes.stationStartoverAvailabilityColumn,
                columnIndexes.stationVosdalAvailabilityColumn,
                columnIndexes.listingReplaySourceColumn,
                columnIndexes.listingDrateRenVodStartOffsetColumn,
                columnIndexes.listingDrateRenVodEndOffsetColumn
        )).invoke(cursor);

        // A null station id is stored as an empty string, not as null.
        String nullableString = CommonExtensionsKt.getNullableString(cursor, columnIndexes.stationIdColumn);
        if (nullableString == null) {
            nullableString = "";
        }
        Boolean nullableBoolean = CommonExtensionsKt.getNullableBoolean(cursor, columnIndexes.isPreviewColumn);
        boolean nullableBooleanSafe = false;
        // Each flag defaults to false when its column value is null.
        boolean booleanSafe = nullableBoolean != null ? nullableBoolean : false;
        Boolean nullableBoolean2 = CommonExtensionsKt.getNullableBoolean(cursor, columnIndexes.isReplayEntitledColumn);
        boolean booleanSafe2 = nullableBoolean2 != null ? nullableBoolean2 : false;
        Boolean nullableBoolean3 = CommonExtensionsKt.getNullableBoolean(cursor, columnIndexes.isStartoverEntitledColumn);
        boolean booleanSafe3 = nullableBoolean3 != null ? nullableBoolean3 : false;
        Boolean nullableBoolean4 = CommonExtensionsKt.getNullableBoolean(cursor, columnIndexes.isScrubbingEnabledColumn);
        boolean booleanSafe4 = nullableBoolean4 != null ? nullableBoolean4 : false;

        Boolean nullableBoolean5 = CommonExtensionsKt.getNullableBoolean(cursor, columnIndexes.isAdultColumn);
        if (nullableBoolean5 != null) {
            nullableBooleanSafe = nullableBoolean5;
        }

        // The constructor order differs from the read order: after time details, replay data,
        // listing id and station id come preview, scrubbing, startover, replay entitled and then
        // adult.
        return new ListingEntitlementData(listingTimeDetails, mapReplayAvailabilityData, str, nullableString, booleanSafe, booleanSafe4, booleanSafe3, booleanSafe2, nullableBooleanSafe);
    }

    /**
     * Recomputes the replay-offered flag for one listing and writes it into that listing's entry.
     * It reads the listing's first ListingShort row and fetches replay availability for that
     * single id from the repository. It then passes the times, that data and two row flags to
     * ReplayAvailabilityPolicy.isReplayOfferedNow. It runs once per qualifying row while the
     * caller's cursor is still open.
     */
    public static final void updateReplayAvailability(ListingEntitlementLoader $this, Map<String, ListingEntitlementData> entitlementDataMap, String str) {
        try {
            Query query = CursorUtils.newQuery();
            query.table = ListingShort.TABLE;
            query.columns = new String[]{"", "", "", ""};
            query.selection = "";
            query.selectionArgs(str);
            CursorWrapper2 cursor = query.first();

            // When no ListingShort row is found, the map is left unchanged.
            if (cursor != null) {
                try {
                    CursorWrapper2 cursor2 = cursor;
                    // execute() is called within this method, and its result is cast to a map
                    // keyed by listing id.
                    Map<String, ReplayAvailabilityData> executeOrThrow = (Map<String, ReplayAvailabilityData>) ($this.replayAvailabilityRepository.getValue()).fetchReplayAvailability(CollectionsKt.listOf(str)).execute();
                    ReplayAvailabilityPolicy replayAvailabilityPolicy = ($this.replayAvailabilityCalculator.getValue());
                    Long startTime;
                    Long endTime;
                    ListingTimeDetails listingTimeDetails = new ListingTimeDetails(
                            (($this.listingTimeProvider.getValue()).getLastSyncTime()),
                            (startTime = CommonExtensionsKt.getNullableLongByName(cursor2, "")) == null ? 0L : startTime,
                            (endTime = CommonExtensionsKt.getNullableLongByName(cursor2, "")) == null ? 0L : endTime);

                    // This is null when the repository result has no entry for the id, and that
                    // null is passed to the policy as it is.
                    ReplayAvailabilityData replayAvailabilityData = executeOrThrow.get(str);
                    Boolean nullableBoolean = CommonExtensionsKt.getNullableBooleanByName(cursor2, "");
                    // The third argument turns a null flag into false, while the fourth is passed
                    // on as a nullable Boolean.
                    boolean isReplayOfferedNow = replayAvailabilityPolicy.isReplayOfferedNow(
                            listingTimeDetails,
                            replayAvailabilityData,
                            ((nullableBoolean != null) ? nullableBoolean : false),
                            CommonExtensionsKt.getNullableBooleanByName(cursor2, "")
                    );

                    // The write happens only when get returns an entry.
                    ListingEntitlementData listingEntitlementData = entitlementDataMap.get(str);
                    if (listingEntitlementData != null) {
                        // Stores a copy of the existing entry built with isReplayOfferedNow as the
                        // changed value.
                        entitlementDataMap.put(str, ListingEntitlementData.copy$default(
                                        listingEntitlementData,
                                        null,
                                        null,
                                        null,
                                        null,
                                        false,
                                        false,
                                        false,
                                        false,
                                        isReplayOfferedNow,
                                        255
                                )
                        );
                    }
                } catch (Throwable var10) {
                    CloseableKt.closeFinally(cursor, var10);
                    throw var10;
                }
                CloseableKt.closeFinally(cursor, null);
            }
        } catch (Throwable thrown) {
            // This catch covers both the query and the inner rethrow, and it passes the original
            // throwable on unwrapped, without declaring it, to the row action's caller.
            throw sneakyThrow(thrown);
        }
    }

    // Doubles embedded double quotes so each id stays inside its quoted SQL literal.
    private static List<String> escapeQuotedIds(List<String> ids) {
        List<String> escaped = new ArrayList<>(ids.size());
        for (String id : ids) {
            escaped.add(id == null ? null : id.replace("\"", "\"\""));
        }
        return escaped;
    }

    // Rethrows any throwable without declaring it as a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
