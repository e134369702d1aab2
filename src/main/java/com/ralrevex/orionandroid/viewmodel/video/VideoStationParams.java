package com.ralrevex.orionandroid.viewmodel.video;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;

/**
 * The station and stream kind whose video VideoByStationExecutable reads.
 */
public abstract class VideoStationParams {

    public abstract String getStationId();

    public abstract VideoAssetType getAssetType();
}
