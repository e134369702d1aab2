/*
 * Assembles a playback item for a listing by gathering its video model, its entitlements entry and
 * its analytics model, then reading padding values from the replay-offset query and choosing a
 * start position. The start position depends on the params mode: mode 2 takes the caller's offset,
 * mode 0 keeps the padding shifted by the listing's start-time difference, and any other mode
 * prefers an unfinished, watched bookmark over that shifted value. Bookmark loading and the DRM
 * scheme lookup swallow their exceptions, while failures in the video, entitlements or analytics
 * calls propagate out of execute.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.playback;

import androidx.annotation.VisibleForTesting;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.bookmarks.extensions.BookMarkKt;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.viewmodel.conviva.IBaseConvivaModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.PlaybackModelSql;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IEntitlementsModel;
import com.ralrevex.orionandroid.viewmodel.video.IVideoModel;
import com.ralrevex.orionandroid.viewmodel.video.VideoByListingExecutable;
import app.playback8.VideoParams;

public class ListingPlaybackExecutable extends BaseExecutable<IPlaybackItem> {

    private final ListingPlaybackParams params;
    /**
     * Taken from params once at construction and reused for both the video query and the built
     * item.
     */
    private VideoAssetType assetType;

    public ListingPlaybackExecutable(ListingPlaybackParams params) {
        this.params = params;
        assetType = params.getAssetType();
    }

    @Override
    public IPlaybackItem execute() throws Exception {
        String listingId = params.getListingId();
        VideoParams videoModelParams = new VideoParams(params.getListingId(), assetType);
        IVideoModel videoModel = new VideoByListingExecutable(videoModelParams).execute();
        // The entitlements call returns a result that is looked up by this listing id, and only
        // that entry's permission model reaches the item.
        IEntitlementsModel entitlementsModel = params.getEntitlementsModelCall().execute().get(params.getListingId());
        IBaseConvivaModel convivaModel = params.getConvivaModelCall().execute();
        long startPosition;

        long stationRestartTime = 0;
        long stationPostReplayTime = 0;
        CursorModel cursor = null;
        try {
            // Both padding values stay 0 when the query returns no cursor, so the later arithmetic
            // works with zero padding.
            cursor = ContentProvider.core().uri(ModelContract.getSQLQueryUri(PlaybackModelSql.getReplayOffset(), Listing.URI))
                    .whereArgs(listingId).cursor();
            if (cursor != null) {
                stationRestartTime = CursorUtils.getInt("STATION_RECORDING_PADDING", cursor, 0);
                stationPostReplayTime = CursorUtils.getInt("STATION_RECORDING_POST_PADDING", cursor, 0);
            }
        } finally {
            // Runs even when the query throws, and is reached with null when no cursor came back.
            CursorUtils.close(cursor);
        }

        int playbackOption = params.getMode();
        startPosition = adjustStartPosition(stationRestartTime, listingId);
        // mode 0 keeps the adjusted position
        if (playbackOption == 2) {
            startPosition = params.getOffset();
        } else if (playbackOption != 0) {

            // A failed bookmark load yields null, which keeps the adjusted position instead of
            // failing playback.
            IBookmark bookmark = loadBookmark();

            // Completed or unwatched bookmarks are ignored, so playback starts from the adjusted
            // position rather than resuming.
            boolean useBookmarkedPosition = bookmark != null && !bookmark.isCompleted() && bookmark.isWatched();
            if (useBookmarkedPosition) {
                startPosition = BookMarkKt.getStartPosition(bookmark, stationRestartTime);
            }
        }

        String drmScheme = getDrmScheme(listingId);

        return PlaybackItem.builder()
                .setAssetType(assetType)
                .setListingId(listingId)
                .setVideoModel(videoModel)
                .setStartPosition(startPosition)
                .setStationPaddingMillis(stationRestartTime)
                .setPostPaddingMillis(stationPostReplayTime)
                .setConvivaModel(convivaModel)
                .setPermissionModel(entitlementsModel.getPermissionModel())
                .setDrmScheme(drmScheme)
                .build();
    }

    /**
     * Turns any exception from the bookmark call into null; the caller treats null as having no
     * resume point.
     */
    @VisibleForTesting
    private IBookmark loadBookmark() {
        try {
            return params.getBookmarksModelCall().execute();
        } catch (Exception e) {
            return null;
        }
    }

    // Shifts the position by the difference between the actual and the scheduled start time.
    private static long adjustStartPosition(long startPositionAfterStart, String listingId) {
        CursorModel cursor = ContentProvider.core().uri(ModelContract.getSQLQueryUri(PlaybackModelSql.getReplayOffset(),
                ModelContract.getUri(Listing.class))).whereArgs(listingId).cursor();
        long position = 0;
        if (cursor != null) {
            try {
                long videoStartTime = CursorUtils.getSafeLong("ACTUAL_START_TIME", cursor);
                long actualListingStartTime = CursorUtils.getSafeLong("START_TIME", cursor);
                // Example: padding 60000 with ACTUAL_START_TIME 30000 after START_TIME gives
                // 90000; if ACTUAL_START_TIME were 90000 before START_TIME, the sum -30000 is not
                // positive and the padding 60000 is returned unchanged. A missing cursor or a
                // non-positive ACTUAL_START_TIME also returns the input.
                if (videoStartTime > 0) {
                    long relativeVideoStartTime = videoStartTime - actualListingStartTime;
                    position = startPositionAfterStart + relativeVideoStartTime;
                    if (position <= 0) {
                        position = startPositionAfterStart;
                    }
                } else {
                    position = startPositionAfterStart;
                }
            } finally {
                CursorUtils.close(cursor);
            }
        } else {
            position = startPositionAfterStart;
        }
        return position;
    }

    /**
     * Any exception from the lookup becomes an empty string rather than aborting the build.
     */
    private static String getDrmScheme(String listingId) {
        String drmScheme;
        try {
            drmScheme = new DrmSchemeByListingIdExecutable(listingId).execute();
        } catch (Exception e) {
            drmScheme = "";
        }
        return drmScheme;
    }
}
