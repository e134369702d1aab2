/*
 * Resolves a playable video model for a replay listing. It refreshes the listing details, maps the
 * listing's string id to its local _id, and reads one Video row with a streaming URL for the
 * requested asset type. A matching row yields a VideoModel with a corrected manifest URL. If that
 * URL contains the configured placeholder, or no cursor comes back, the work falls to
 * buildPlaybackModel instead.
 */
package com.ralrevex.orionandroid.viewmodel.video;

import androidx.annotation.Nullable;

import app.playback8.VideoParams;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.video.Video;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.playout.PlayoutSessionMode;
import com.ralrevex.orionandroid.viewmodel.listing.ListingPlaybackVideoModelExecutable;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.ListingDetailsService;

public class VideoByListingExecutable extends BaseExecutable<IVideoModel> {

    private final VideoParams params;

    public VideoByListingExecutable(VideoParams params) {
        this.params = params;
    }

    @Override
    public @Nullable IVideoModel execute() throws Exception {
        String listingIdAsString = params.id;
        new ListingDetailsService(listingIdAsString).loadAndStore();
        // params.id matches id_as_string. Video rows are keyed by the listing's local _id,
        // which is looked up here.
        String listingId = findListingId();

        // A listing not found locally gives "" from findListingId, and that raises an error
        // instead of returning null.
        if (StringUtil.isEmpty(listingId)) {
            throw new IllegalArgumentException("can't find replay item by id");
        }
        // With limit(1), only one row is read even when several match. The asset type is matched
        // by its toString() value.
        CursorModel cursor = ContentProvider.core().table(Video.TABLE).limit(1)
                .where("listing_id = ? AND assetType = ? AND streamingUrl IS NOT NULL")
                .whereArgs(listingId, params.assetType.toString())
                .projection("streamingUrl", "contentLocator", "protectionKey")
                .cursor();
        HorizonConfig horizonConfig = HorizonConfig.getInstance();
        // Only a non-null cursor is read; a null one goes straight to the playback fallback below.
        if (cursor != null) {
            try {
                String streamingUrl = cursor.getAsString("streamingUrl");
                String oespPlaceholder = horizonConfig.getOespStreamingUrlPlaceholder();

                // The check runs only when the configured placeholder is non-empty. A
                // case-insensitive match discards the stored URL and builds the model through
                // buildPlaybackModel instead.
                if (!StringUtil.isEmpty(oespPlaceholder) && StringUtil.containsIgnoreCase(streamingUrl, oespPlaceholder)) {
                    return buildPlaybackModel(horizonConfig);
                }
                // Passing true makes an ORION_HSS asset use the replay device profile.
                String correctManifestUrl = ManifestUrlCorrector.correct(streamingUrl, params.assetType, true);
                return VideoModel.builder()
                        .setProtection(cursor.getAsString("protectionKey"))
                        .setStream(correctManifestUrl)
                        .setContentLocator(cursor.getAsString("contentLocator"))
                        .build();
            } finally {
                // Also runs after the placeholder branch, so the cursor stays open while
                // buildPlaybackModel executes.
                CursorUtils.close(cursor);
            }
        }

        return buildPlaybackModel(horizonConfig);
    }

    private @Nullable IVideoModel buildPlaybackModel(HorizonConfig horizonConfig) throws Exception {
        // Returns null outside back-office mode. In back-office mode it passes the listing's
        // string id, not the local _id, and ONLINE for an OBO user or LIMITED otherwise.
        return horizonConfig.isBackOffice()
                ? new ListingPlaybackVideoModelExecutable(params.id, params.assetType.toString(),
                horizonConfig.isOboUser() ? PlayoutSessionMode.ONLINE : PlayoutSessionMode.LIMITED).execute() : null;
    }

    private String findListingId() {
        // Starts as "" so that a null cursor also reports "not found" to the isEmpty check in
        // execute().
        String listingId = "";
        CursorModel listingCursor = ContentProvider.core().table(Listing.TABLE)
                .where("id_as_string=?")
                .whereArgs(params.id)
                .projection("_id")
                .limit(1)
                .cursor();

        if (listingCursor != null) {
            try {
                listingId = listingCursor.getAsString("_id");
            } finally {
                CursorUtils.close(listingCursor);
            }
        }
        return listingId;
    }
}
