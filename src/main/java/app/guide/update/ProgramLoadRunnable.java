/*
 * Loads one channel's listings for a window around the time span the grid shows and caches them in
 * the fragment for drawing. It computes the window, maps the channel id to a station, queries the
 * content resolver with a formatted listing query and copies each row into a ContentValues. When
 * channel values are cached for the station, the policy recomputes each listing's replay flag. The
 * list replaces the station's entry in channelEvents. A grid refresh is then posted to the UI
 * handler and the channel id is removed from pendingListingIds.
 */
package app.guide.update;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.cursors.ListingCursor;
import app.replay3.ReplayAvailabilityPolicy;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;
import com.ralrevex.orionandroid.model.replay.ReplaySource;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProgramLoadRunnable implements Runnable {

    public final EpgGridFragment fragment;
    /**
     * Channel id used in the listing query and removed from pendingListingIds when the load
     * completes.
     */
    public final String channelId;

    public ProgramLoadRunnable(EpgGridFragment fragment, String channelId) {
        this.fragment = fragment;
        this.channelId = channelId;
    }

    @Override
    public void run() {
        // With no attached activity there is no content resolver, so the load is skipped and
        // channelId stays in pendingListingIds.
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        // Window margins in milliseconds; int arithmetic is enough because even 24 hours is
        // 86,400,000, well below Integer.MAX_VALUE.
        long noStartCompensation = 1000 * 60 * 60 * 3; // 3 hours
        long compensationThreshold = 1000 * 60 * 60 * 6; // 6 hours
        long oneDay = 1000 * 60 * 60 * 24; // 24 hours
        long startTime;
        long endTime;

        startTime = fragment.epgGrid.getCurrentStartTime();
        endTime = fragment.epgGrid.getCurrentFinishTime();
        long currentTimeMillis = fragment.preferencesLazy.getValue().getCurrentTime();
        startTime = startTime == 0 ? currentTimeMillis - noStartCompensation : startTime - compensationThreshold;
        endTime = endTime == 0 ? startTime + oneDay : endTime + oneDay;

        // With no station for this channel the load ends here: no refresh is posted and channelId
        // stays pending.
        String stationId = fragment.stationToChannelMap.get(channelId);
        if (stationId == null) {
            return;
        }
        // This flag decides which recording column name goes into the query: recordingStateColumn
        // when true, recordingStatusColumn otherwise.
        boolean enableDrateRenStatuses = fragment.featureFlagsLazy.getValue().isParentalLocked();

        // prepare() runs on every load that gets this far, even one whose query returns no rows.
        fragment.collapseInfoPanel.getValue().prepare();
        long startTimeF = startTime;
        long endTimeF = endTime;
        String query = StringUtils.format(ListingCursor.listingQuery, channelId, String.valueOf(startTimeF), String.valueOf(endTimeF), enableDrateRenStatuses ? ListingCursor.recordingStateColumn : ListingCursor.recordingStatusColumn);
        final Uri uri = CursorUtils.buildUri(query, null);

        Map<String, ContentValues> allChannels = fragment.channelValues;
        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        // If the cursor is null or empty, or no channel values are cached, nothing is stored for
        // the station. The refresh below is still posted and channelId is still cleared from
        // pending.
        if (!CursorUtils.isNullOrEmpty(cursor) && !allChannels.isEmpty()) {
            ListingCursor result = (ListingCursor) ListingCursor.FACTORY.wrap(cursor);
            // A copy-on-write list, so the stored list can be iterated elsewhere without
            // ConcurrentModificationException.
            CopyOnWriteArrayList<ContentValues> epgs = new CopyOnWriteArrayList<>();
            ReplayAvailabilityPolicy replayAvailabilityPolicy = fragment.permissionsLazy.getValue();
            // Channel metadata for the station; when it is absent, listings keep the raw a and ra
            // values from the cursor.
            ContentValues channel = allChannels.get(stationId);
            // If moveToFirst fails, an empty list is still stored for the station below.
            if (result.moveToFirst()) {
                do {
                    ContentValues epg = new ContentValues();
                    epg.put("_id", CursorUtils.getLong("_id", result.cursor));
                    epg.put("i", CursorUtils.getString("i", result.cursor));
                    epg.put("t", CursorUtils.getString("t", result.cursor));
                    epg.put("s", CursorUtils.getLong("s", result.cursor));
                    epg.put("st_id", CursorUtils.getString("st_id", result.cursor));
                    epg.put("e", CursorUtils.getLong("e", result.cursor));
                    epg.put("a", CursorUtils.getBoolean(result.getColumnIndex("a"), result));
                    epg.put("ra", CommonExtensionsKt.getNullableBoolean(result, "ra"));
                    epg.put("ie", CursorUtils.getInt("ie", result.cursor));
                    epg.put("c", CursorUtils.getString("c", result.cursor));
                    epg.put("r", CursorUtils.getBoolean(result.getColumnIndex("r"), result));
                    epg.put("rst", CursorUtils.getString("rst", result.cursor));
                    epg.put("rs", CommonExtensionsKt.getNullableLong(result, "rs"));
                    epg.put("re", CommonExtensionsKt.getNullableLong(result, "re"));
                    epg.put("status", CursorUtils.getString("status", result.cursor));
                    epg.put("HAS_REMINDER", CursorUtils.getBoolean(result.getColumnIndex("HAS_REMINDER"), result));
                    epg.put("ad", CursorUtils.getBoolean(result.getColumnIndex("ad"), result));
                    epg.put("sl", CursorUtils.getBoolean(result.getColumnIndex("sl"), result));
                    // Missing channel fields default to false or 0, and missing listing fields to
                    // false, 0 or an empty source string, before the policy decides; its answer
                    // becomes 1 or 0.
                    if (channel != null) {
                        // The raw replay flag is replaced by whether replay is offered right now
                        int offeredNow = replayAvailabilityPolicy.isReplayOfferedNow(new ListingTimeDetails(currentTimeMillis, CommonExtensionsKt.getLongOrZero(epg, "s"), CommonExtensionsKt.getLongOrZero(epg, "e")), new ReplayAvailabilityData(
                                CommonExtensionsKt.getBooleanOrDefault(channel, "drateRenEnabled", false),
                                CommonExtensionsKt.getLongOrDefault(channel, "drateRenAvailability", 0L),
                                CommonExtensionsKt.getLongOrDefault(channel, "startoverAvailability", 0L),
                                CommonExtensionsKt.getLongOrDefault(channel, "drateRenVosdalAvailability", 0L),
                                CommonExtensionsKt.getBooleanOrDefault(epg, "r", false),
                                ReplaySource.getByValue(CommonExtensionsKt.getStringOrDefault(epg, "rst", "")),
                                CommonExtensionsKt.getLongOrDefault(epg, "rs", 0L),
                                CommonExtensionsKt.getLongOrDefault(epg, "re", 0L)
                        ), CommonExtensionsKt.getBooleanOrDefault(epg, "a", false), epg.getAsBoolean("ra")) ? 1 : 0;

                        // From here a holds an int 1 or 0 rather than the cursor's boolean, so
                        // code that reads a sees either type, depending on whether channel
                        // metadata existed.
                        epg.remove("ra");
                        epg.put("a", offeredNow);
                    }

                    // Each listing is tagged with the station id, not the channelId used in the
                    // query; the station id is also its key in channelEvents.
                    epg.put("channel_id", stationId);
                    epgs.add(epg);
                } while (result.moveToNext());
            }
            // If the fragment was detached during the query, both cursors are closed and the
            // method returns. It stores nothing, posts no refresh and leaves channelId pending.
            if (!fragment.isAdded()) {
                CursorUtils.closeQuietly(result);
                CursorUtils.closeQuietly(cursor);
                return;
            }
            // Only the wrapper is closed here; the underlying cursor is closed once below.
            CursorUtils.closeQuietly(result);
            // Replaces any earlier list for this station instead of merging with it.
            fragment.channelEvents.put(stationId, epgs);
        }
        CursorUtils.closeQuietly(cursor);

        // Removing before posting keeps at most one queued copy of the shared refresh task, so
        // loads that finish before it runs share one refresh.
        fragment.uiHandler.removeCallbacks(fragment.gridRefreshTask);
        fragment.uiHandler.post(fragment.gridRefreshTask);
        fragment.pendingListingIds.remove(channelId);
    }
}
