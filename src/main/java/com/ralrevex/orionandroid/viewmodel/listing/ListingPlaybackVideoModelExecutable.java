package com.ralrevex.orionandroid.viewmodel.listing;

import app.replay.availability.PlayoutUrlExecutable;

import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.playout.PlayoutSessionMode;
import com.ralrevex.orionandroid.viewmodel.video.IVideoModel;
import com.ralrevex.orionandroid.viewmodel.video.VideoModel;

/**
 * The listing's stream from a playout session in the given mode; the asset type comes as its
 * Orion profile name.
 */
public class ListingPlaybackVideoModelExecutable extends BaseExecutable<IVideoModel> {

    private final String listingId;
    private final String assetType;
    private final PlayoutSessionMode mode;

    public ListingPlaybackVideoModelExecutable(String listingId, String assetType, PlayoutSessionMode mode) {
        this.listingId = listingId;
        this.assetType = assetType;
        this.mode = mode;
    }

    @Override
    public IVideoModel execute() throws Exception {
        VideoAssetType type = VideoAssetType.ORION_HSS;
        for (VideoAssetType value : VideoAssetType.values()) {
            if (value.getOrionProfile().equals(assetType)) {
                type = value;
            }
        }
        app.playback8.VideoModel session = (app.playback8.VideoModel) new PlayoutUrlExecutable(listingId, type, mode, false, false).execute();
        return VideoModel.builder()
                .setStream(session.getStream())
                .setProtection(session.getProtection())
                .setContentLocator(session.getContentLocator())
                .setClosePlaybackSessionUrl(session.closePlaybackSessionUrl)
                .build();
    }
}
