package com.ralrevex.orionandroid.viewmodel.titlecard.playback;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.viewmodel.conviva.IBaseConvivaModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IPermissionModel;
import com.ralrevex.orionandroid.viewmodel.video.IVideoModel;

/**
 * The playback item the listing, VOD and nDVR playback executables build: what to play, from
 * where, with which entitlements, paddings and DRM scheme.
 */
public class PlaybackItem implements IPlaybackItem {

    private VideoAssetType assetType;
    private String listingId;
    private String mediaItemId;
    private String channelId;
    private String ndvrRecordingId;
    private String cpeId;
    private IVideoModel videoModel;
    private IBaseConvivaModel convivaModel;
    private Long startPosition;
    private long stationPaddingMillis;
    private long postPaddingMillis;
    private IPermissionModel permissionModel;
    private String drmScheme;
    private ParentalRatingDescription parentalRatingDescription;

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getListingId() {
        return listingId;
    }

    @Override
    public String getMediaItemId() {
        return mediaItemId;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public String getNdvrRecordingId() {
        return ndvrRecordingId;
    }

    @Override
    public String getCpeId() {
        return cpeId;
    }

    @Override
    public IVideoModel getVideoModel() {
        return videoModel;
    }

    @Override
    public IBaseConvivaModel getConvivaModel() {
        return convivaModel;
    }

    @Override
    public Long getStartPosition() {
        return startPosition;
    }

    /**
     * Scrubbing forward is allowed when fast forward is entitled (guess: the permissions name no
     * scrub right of their own).
     */
    @Override
    public boolean isScrubEntitled() {
        return permissionModel != null && permissionModel.isFastForwardEntitled();
    }

    public static final class Builder {

        private final PlaybackItem item = new PlaybackItem();

        public Builder setAssetType(VideoAssetType assetType) {
            item.assetType = assetType;
            return this;
        }

        public Builder setListingId(String listingId) {
            item.listingId = listingId;
            return this;
        }

        public Builder setMediaItemId(String mediaItemId) {
            item.mediaItemId = mediaItemId;
            return this;
        }

        public Builder setNdvrRecordingId(String ndvrRecordingId) {
            item.ndvrRecordingId = ndvrRecordingId;
            return this;
        }

        public Builder setChannelId(String channelId) {
            item.channelId = channelId;
            return this;
        }

        public Builder setCpeId(String cpeId) {
            item.cpeId = cpeId;
            return this;
        }

        public Builder setVideoModel(IVideoModel videoModel) {
            item.videoModel = videoModel;
            return this;
        }

        public Builder setConvivaModel(IBaseConvivaModel convivaModel) {
            item.convivaModel = convivaModel;
            return this;
        }

        public Builder setStartPosition(long startPosition) {
            item.startPosition = startPosition;
            return this;
        }

        public Builder setStationPaddingMillis(long stationPaddingMillis) {
            item.stationPaddingMillis = stationPaddingMillis;
            return this;
        }

        public Builder setPostPaddingMillis(long postPaddingMillis) {
            item.postPaddingMillis = postPaddingMillis;
            return this;
        }

        public Builder setPermissionModel(IPermissionModel permissionModel) {
            item.permissionModel = permissionModel;
            return this;
        }

        public Builder setDrmScheme(String drmScheme) {
            item.drmScheme = drmScheme;
            return this;
        }

        public Builder setParentalRatingDescription(ParentalRatingDescription parentalRatingDescription) {
            item.parentalRatingDescription = parentalRatingDescription;
            return this;
        }

        public PlaybackItem build() {
            return item;
        }
    }
}
