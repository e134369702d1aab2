/*
 * Loads one station's programme listings from the local database as a lazily filled list of tiles
 * around a time window. loadProgrammeTiles runs two bounded queries, up to 20 listings before
 * fromTime and 20 from toTime on, plus two counts. It places the loaded tiles at their absolute
 * index in the shared tiles array and wraps a snapshot with totals, offsets and the listing airing
 * at the last sync time. updateWindowOffset can move the window before a load, and onUriChanged
 * refreshes cached keys and republishes.
 */
package app.watchtv;

import android.net.Uri;
import android.util.SparseArray;

import app.cursor2.CursorWrapper2;
import app.dvr.recordings.NdvrRecordingStatesRepository;
import app.dvr.recordings.RecordingStateModel;
import app.media.model.ProgramItem;
import app.metrics.StringCatalog;
import app.observer.UriObservable;
import app.programs.CursorProgramTileMapper;
import app.query.Query;
import app.replay3.ReplayAvailabilityPolicy;
import app.session5.AccountCapabilities;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;
import time.ClockService;

import com.ralrevex.orionandroid.dbentities.ListingShort;
import com.ralrevex.orionandroid.dbentities.ProgramReminders;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.xcore.impl.model.Recording;
import com.ralrevex.orionandroid.dbentities.util.ActionStatus;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.programmetile.LazyProgrammeTiles;
import com.ralrevex.orionandroid.model.programmetile.ProgramTile;
import com.ralrevex.orionandroid.model.recordings.LegacyRecordingStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProgramTileLoader extends UriObservable {

    /**
     * Yields the first status from the recordings table whose i equals listingId. Failing that, it
     * yields the first recordingState from the DVR table, and otherwise the NONE value as a
     * string, named recording_status.
     */
    public static final String RECORDING_STATUS_COLUMN = new StringBuilder()
            .append("COALESCE(")
            .append(" (SELECT ")
            .append("status")
            .append(" FROM ")
            .append(Recording.TABLE)
            .append(" WHERE ")
            .append("i")
            .append(" = ")
            .append("listingId")
            .append(" LIMIT 0,1 )")
            .append(", ")
            .append(" (SELECT + ")
            .append("recordingState")
            .append(" FROM ")
            .append(DvrRecording.TABLE)
            .append(" WHERE ")
            .append("i")
            .append(" = ")
            .append("listingId")
            .append(" LIMIT 0,1 )")
            .append(", ")
            .append("\"")
            .append(LegacyRecordingStatus.NONE.value())
            .append("\" )")
            .append(" AS ")
            .append("recording_status")
            .toString();
    /**
     * Yields the comparison ID > 0 (1 or 0) for the first reminder whose id_as_string equals the
     * listing's i, or the string 0 when none matches.
     */
    public static final String REMINDER_COLUMN = new StringBuilder()
            .append("IFNULL((SELECT ")
            .append(ProgramReminders.ID)
            .append(" > 0")
            .append(" FROM ")
            .append(ProgramReminders.TABLE)
            .append(" as p ")
            .append(" WHERE p.")
            .append("id_as_string")
            .append(" = ")
            .append("i")
            .append(" LIMIT 0,1 )")
            .append(", ")
            .append("\"0\"")
            .append(" )")
            .append(" AS ")
            .append("has_reminder")
            .toString();
    /**
     * The '%s' placeholder is filled with stationId by String.format in loadTiles, and a missing
     * channel row yields 0. The three columns below follow the same pattern but default to an
     * empty string.
     */
    public static final String REPLAY_TV_ENABLED_COLUMN = new StringBuilder()
            .append("IFNULL((SELECT ")
            .append("drateRenEnabled")
            .append(" FROM ")
            .append(Channel.TABLE)
            .append(" WHERE ")
            .append("STATION_ID_FROM_CHANNEL")
            .append(" = '%s' LIMIT 0,1 )")
            .append(", ")
            .append("\"0\"")
            .append(" )")
            .append(" AS ")
            .append("drateRenEnabled")
            .toString();
    public static final String REPLAY_TV_AVAILABILITY_COLUMN = new StringBuilder()
            .append("IFNULL((SELECT ")
            .append("drateRenAvailability")
            .append(" FROM ")
            .append(Channel.TABLE)
            .append(" WHERE ")
            .append("STATION_ID_FROM_CHANNEL")
            .append(" = '%s' LIMIT 0,1 )")
            .append(", ")
            .append("\"\"")
            .append(" )")
            .append(" AS ")
            .append("drateRenAvailability")
            .toString();
    public static final String STARTOVER_AVAILABILITY_COLUMN = new StringBuilder()
            .append("IFNULL((SELECT ")
            .append("startoverAvailability")
            .append(" FROM ")
            .append(Channel.TABLE)
            .append(" WHERE ")
            .append("STATION_ID_FROM_CHANNEL")
            .append(" = '%s' LIMIT 0,1 )")
            .append(", ")
            .append("\"\"")
            .append(" )")
            .append(" AS ")
            .append("startoverAvailability")
            .toString();
    public static final String REPLAY_TV_VOSDAL_AVAILABILITY_COLUMN = new StringBuilder()
            .append("IFNULL((SELECT ")
            .append("drateRenVosdalAvailability")
            .append(" FROM ")
            .append(Channel.TABLE)
            .append(" WHERE ")
            .append("STATION_ID_FROM_CHANNEL")
            .append(" = '%s' LIMIT 0,1 )")
            .append(", ")
            .append("\"\"")
            .append(" )")
            .append(" AS ")
            .append("drateRenVosdalAvailability")
            .toString();
    public final String stationId;
    /**
     * Keep the constructor values, while fromTime and toTime may later be moved by
     * updateWindowOffset.
     */
    public final long initialFromTime;
    public final long initialToTime;
    /**
     * Serves as a lock in onUriChanged, where its V map is copied while holding it.
     */
    public final h1.f<String, ProgramItem> tileCache;
    public final ProgressAttachListener dataSource;
    public final ff0.c_2<AccountCapabilities> lookbackSettings = lh0.b_2.B(AccountCapabilities.class, null, null, 6);
    public final ff0.c_2<ReplayAvailabilityPolicy> channelRepository = lh0.b_2.B(ReplayAvailabilityPolicy.class, null, null, 6);
    public final ff0.c_2<StringCatalog> listingRepository = lh0.b_2.B(StringCatalog.class, null, null, 6);
    public final ff0.c_2<ClockService> clock = lh0.b_2.B(ClockService.class, null, null, 6);
    /**
     * Keyed by a tile's absolute index in the station's listing sequence, not by load order; this
     * class only adds or replaces entries, so they accumulate across loads.
     */
    public SparseArray<ProgramTile> tiles = new SparseArray<>();
    public long fromTime;
    public long toTime;
    public LazyProgrammeTiles result;

    public ProgramTileLoader(
            String stationId,
            long fromTime,
            long toTime,
            h1.f<String, ProgramItem> tileCache,
            SparseArray<ProgramTile> tiles) {
        this.stationId = stationId;
        this.fromTime = fromTime;
        this.initialFromTime = fromTime;
        this.toTime = toTime;
        this.initialToTime = toTime;

        // A null cache is replaced with a new h1.f built with 80, so tileCache is non-null
        // afterwards.
        if (tileCache != null) {
            this.tileCache = tileCache;
        } else {
            this.tileCache = new h1.f<>(80);
        }

        // Copies the entries one by one, so later puts here don't write into the caller's array;
        // the argument must not be null.
        for (int i = 0; i < tiles.size(); i++) {
            this.tiles.put(tiles.keyAt(i), tiles.valueAt(i));
        }

        this.dataSource = new ProgressAttachListener(new FeedContentProvider(this));
    }

    @Override
    public List<Uri> getUris() {
        return Collections.singletonList(
                Uri.withAppendedPath(ActionStatus.URI, "ACTION_UPDATE_EPISODES"));
    }

    @Override
    public void onUriChanged(boolean selfChange, Uri uri) {
        // Any exception from the refresh or the reload is swallowed, and subscribers then simply
        // get no new result.
        try {
            LinkedHashMap<String, ProgramItem> cached;
            // Copies the entries under the cache's monitor, so the update calls below run without
            // the lock and over a fixed key set.
            synchronized (tileCache) {
                cached = new LinkedHashMap<>(tileCache.V);
            }
            for (String key : cached.keySet()) {
                dataSource.update(key);
            }
            sendResultToSubscribers(execute());
        } catch (Exception ignored) {
        }
    }

    public final void addTile(
            Collection<ProgramTile> out,
            CursorWrapper2 cursor,
            RecordingStateModel recordingState) {

        // Builds a new mapper per row, reading the injected clock, catalog and replay policy each
        // time.
        final ProgramTile tile = new CursorProgramTileMapper(
                clock.getValue(),
                listingRepository.getValue(),
                channelRepository.getValue(),
                recordingState)
                .invoke(cursor);
        // Drops rows that map to a start time of 0 instead of adding them.
        if (tile.getStartTime() != 0L) {
            out.add(tile);
        }
    }

    /**
     * Counts this station's rows that match condition. The condition must hold exactly one ?,
     * because value is bound as the second argument after stationId.
     */
    public int countListings(String condition, long value) {
        final Query q = CursorUtils.newQuery();
        q.columns = new String[]{"_id"};
        q.table = ListingShort.TABLE;
        q.selection = StringHelper.concatStrings("st_id = ? AND ", condition);
        q.selectionArgs(stationId, value);
        q.orderByAsc("e");
        return q.size();
    }

    /**
     * Returns at most limit tiles matching condition, with its one ? bound to value. They come
     * back in ascending order of the sort key even when order is descending.
     */
    public List<ProgramTile> loadTiles(String condition, long value, int limit, String order) {

        final Query q = CursorUtils.newQuery();
        // The short names are listing columns read by the mapper; the last six are subquery
        // columns, four of them formatted with stationId.
        q.columns = new String[]{
                "i",
                "t",
                "s",
                "e",
                "a",
                "ra",
                "ie",
                "r",
                "rst",
                "rs",
                "re",
                "ad",
                "sl",
                RECORDING_STATUS_COLUMN,
                REMINDER_COLUMN,
                String.format(REPLAY_TV_ENABLED_COLUMN, stationId),
                String.format(REPLAY_TV_AVAILABILITY_COLUMN, stationId),
                String.format(STARTOVER_AVAILABILITY_COLUMN, stationId),
                String.format(REPLAY_TV_VOSDAL_AVAILABILITY_COLUMN, stationId)
        };
        q.table = ListingShort.TABLE;
        q.selection = StringHelper.concatStrings("st_id = ? AND ", condition);
        q.selectionArgs(stationId, value);
        q.orderBy = order;
        q.limit(limit);

        final CursorWrapper2 cursor = q.first();
        // With no cursor there are no rows to map and nothing to close.
        if (cursor == null) {
            return new ArrayList<>();
        }

        final List<ProgramTile> tiles = new ArrayList<>();
        // Loads recording states once per call and shares them across every row's mapping.
        final RecordingStateModel recordingState =
                new NdvrRecordingStatesRepository(new StationDescription(stationId)).execute();
        try {
            // A descending query picks the rows nearest the anchor, and walking back from the last
            // row reverses them. Example: e desc with limit 20 gives the 20 latest-ending listings
            // starting before fromTime, added oldest first.
            if (order.contains("desc")) {
                if (cursor.moveToLast()) {
                    do {
                        addTile(tiles, cursor, recordingState);
                    } while (cursor.moveToPrevious());
                }
            } else {
                if (cursor.moveToFirst()) {
                    do {
                        addTile(tiles, cursor, recordingState);

                    } while (cursor.moveToNext());
                }
            }
        } finally {
            CursorUtils.close(cursor);
        }
        return tiles;
    }

    public LazyProgrammeTiles loadProgrammeTiles(Integer offsetTiles) {
        final long now = clock.getValue().getLastSyncTime();
        final long maxStreamingTimeHour = lookbackSettings.getValue().getMaxStreams();
        // The lookback limit: with getMaxStreams 3 it is the last sync time minus 10,800,000 ms.
        final long nowMinusMaxLookback = now - TimeUnit.HOURS.toMillis(maxStreamingTimeHour);
        final String earlierCondition = StringHelper.concatLong("s < ?  AND e > ", nowMinusMaxLookback);
        // Takes up to 20 listings that start before fromTime and end after the limit, the ones
        // nearest fromTime, oldest first.
        List<ProgramTile> earlier = loadTiles(earlierCondition, fromTime, 20, "e desc");
        int earlierCount = countListings(earlierCondition, fromTime);
        int futureEpgOffset;
        // Takes up to 20 listings ending at or after toTime, soonest first.
        List<ProgramTile> later = loadTiles("e >= ?", toTime, 20, "e asc");
        int furtherCount = countListings("e >= ?", toTime);
        // The absolute index of the first loaded tile. Example: 50 earlier listings with 20 loaded
        // gives 30, so the tiles fill keys from 30; the max keeps it at least 0.
        futureEpgOffset = Math.max(0, earlierCount - earlier.size());

        earlier.addAll(later);

        for (int i = 0; i < earlier.size(); i++) {
            tiles.put(futureEpgOffset + i, earlier.get(i));
        }

        // By default the position is the first tile at or after the window, which sits at index
        // earlierCount.
        if (offsetTiles == null) {
            offsetTiles = earlierCount;
        }
        int totalListingsCount = earlierCount + furtherCount;

        // With no tiles, the counts and offsets are 0, the current listing is null, and the
        // current-listing query is skipped.
        if (earlier.isEmpty()) {
            result = new LazyProgrammeTiles(tiles.clone(), earlier, 0, 0, 0, null);
            return result;
        }

        // The listing airing at now ends at or after now and starts before it; with s desc and
        // limit 1, the latest-starting one wins.
        final List<ProgramTile> currentListingList = loadTiles(StringHelper.concatLong("e >= ? AND s < ", now), now, 1, "s desc");

        ProgramTile currentListing = null;
        if (!currentListingList.isEmpty()) {
            currentListing = currentListingList.get(0);
        }

        // The clone keeps this result fixed while later loads keep writing to tiles.
        result = new LazyProgrammeTiles(tiles.clone(), earlier, totalListingsCount, offsetTiles, futureEpgOffset, currentListing);
        return result;
    }

    @Override
    public Object executeChecked() throws Exception {
        // A task run passes null, so offsetTiles defaults to earlierCount.
        return loadProgrammeTiles(null);
    }

    /**
     * Moves the window to one listing: among this station's listings ending after the lookback
     * limit, sorted by start, it takes the row at zero-based index maxRangeTiles. Example: 5 skips
     * five rows and uses the sixth's start and end.
     */
    public final void updateWindowOffset(int maxRangeTiles) {
        final long now = clock.getValue().getLastSyncTime();
        final long maxStreamingTimeHour = lookbackSettings.getValue().getMaxStreams();
        final long lookbackLimit = now - TimeUnit.HOURS.toMillis(maxStreamingTimeHour);

        final Query q = CursorUtils.newQuery();
        q.columns = new String[]{
                "s",
                "e",
        };
        q.table = ListingShort.TABLE;
        q.selection = "st_id = ? AND e > ?";
        q.selectionArgs(stationId, lookbackLimit);
        q.orderByAsc("s");
        // SQL LIMIT offset, count: skip maxRangeTiles rows, take 1.
        q.limit = maxRangeTiles + ", 1";

        CursorWrapper2 cursor = q.first();
        // A null cursor leaves fromTime and toTime as they were.
        if (cursor == null) {
            return;
        }
        try {
            fromTime = CursorUtils.getLong("s", cursor.cursor);
            toTime = CursorUtils.getLong("e", cursor.cursor);
        } finally {
            CursorUtils.close(cursor);
        }
    }
}
