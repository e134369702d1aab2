/*
 * Picks the listing id that a title card should open by default for one media group. It refreshes
 * replay details, then queries the local Listing table in four steps: a listing airing now, the
 * latest past listing with replay, then, after refreshing listings, the next listing and finally
 * the latest past listing. Every query compares against one server time taken when the object is
 * built. If no step finds an id, execute throws.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard;

import android.content.ContentValues;

import androidx.annotation.VisibleForTesting;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.extensions.util.StringUtil;

public class DefaultListingIdExecutable extends BaseExecutable<String> {

    private final String mediaGroupId;
    /**
     * Captured once in the constructor, so all four queries use the same instant even if execute
     * runs later or takes a while.
     */
    private final long serverTime;

    public DefaultListingIdExecutable(String mediaGroupId) {
        this.mediaGroupId = mediaGroupId;
        serverTime = IServerTime.Impl.get().getServerTime();
    }

    @Override
    public String execute() throws Exception {
        // The replay details refresh comes first so that the two lookups before loadListings see
        // the freshest stored rows. Each step returns as soon as its id is non-empty. Example with
        // serverTime 1000: a listing from 900 to 1100 wins at once. Failing that, a replay listing
        // ending at 950 wins over any future listing.
        loadReplayDetails();
        String listingId = findCurrentListingId();
        if (!StringUtil.isEmpty(listingId)) {
            return listingId;
        }
        listingId = findPastReplayListingId();
        if (!StringUtil.isEmpty(listingId)) {
            return listingId;
        }
        // After this refresh, findNextListingId can also return a listing airing now. Its
        // condition endTime > serverTime includes current listings, and they sort first by start
        // time.
        loadListings();
        listingId = findNextListingId();
        if (!StringUtil.isEmpty(listingId)) {
            return listingId;
        }
        listingId = findPastListingId();
        if (StringUtil.isNotEmpty(listingId)) {
            return listingId;
        }
        // Reached only when the table holds no listing for this media group that matches any of
        // the four queries.
        throw new IllegalArgumentException("Default listingId id not founded for mediagroup " + mediaGroupId);
    }

    private String findPastListingId() {
        CursorModel cursor = null;
        try {
            // Takes the most recently ended listing regardless of replay availability. The server
            // time is put into the SQL text, while the media group id is bound through whereArgs.
            cursor = ContentProvider.core().table(Listing.TABLE).projection("id_as_string").whereArgs(mediaGroupId).where("program_mediaGroupId = ?  AND endTime < " + serverTime).order("endTime DESC").limit(1).cursor();
            if (cursor == null) {
                return "";
            }
            return CursorUtils.getString("id_as_string", cursor);
        } finally {
            CursorUtils.close(cursor);
        }
    }

    private String findNextListingId() {
        CursorModel cursor = null;
        try {
            // Ordering by startTime ascending picks the earliest listing that has not yet ended.
            // For serverTime 1000, a listing from 1200 to 1300 beats one from 1400 to 1500.
            cursor = ContentProvider.core().table(Listing.TABLE).projection("id_as_string").whereArgs(mediaGroupId).where("program_mediaGroupId = ?  AND endTime > " + serverTime).order("startTime ASC").limit(1).cursor();
            if (cursor == null) {
                return "";
            }
            return CursorUtils.getString("id_as_string", cursor);
        } finally {
            CursorUtils.close(cursor);
        }
    }

    private String findPastReplayListingId() {
        CursorModel cursor = null;
        try {
            // Same as findPastListingId, but it also requires the replay-availability column to
            // match 1.
            cursor = ContentProvider.core().table(Listing.TABLE).projection("id_as_string").whereArgs(mediaGroupId).where("program_mediaGroupId = ?  AND endTime < " + serverTime + " AND drateRenAvailable LIKE 1").order("endTime DESC").limit(1).cursor();
            if (cursor == null) {
                return "";
            }
            return CursorUtils.getString("id_as_string", cursor);
        } finally {
            CursorUtils.close(cursor);
        }
    }

    private String findCurrentListingId() {
        CursorModel cursor = null;
        try {
            // Matches a listing whose half-open interval [startTime, endTime) contains the server
            // time. With serverTime 1000, a listing from 1000 to 1100 matches and one from 900 to
            // 1000 does not.
            cursor = ContentProvider.core().table(Listing.TABLE).projection("id_as_string").whereArgs(mediaGroupId).where("program_mediaGroupId = ?  AND startTime <= " + serverTime + " AND endTime > " + serverTime).limit(1).cursor();
            if (cursor == null) {
                return "";
            }
            return CursorUtils.getString("id_as_string", cursor);
        } finally {
            CursorUtils.close(cursor);
        }
    }

    @VisibleForTesting
    private ContentValues[] loadListings() {
        try {
            ListingsService listingsService = new ListingsService(mediaGroupId);
            return listingsService.loadAndStore();
        } catch (Exception ignored) {
        }
        return null;
    }

    @VisibleForTesting
    private ContentValues[] loadReplayDetails() {
        try {
            ReplayDetailsService replayDetailsService = new ReplayDetailsService(mediaGroupId);
            return replayDetailsService.loadAndStore();
        } catch (Exception ignored) {
        }
        return null;
    }
}
