package com.ralrevex.orionandroid.model.license;

import com.google.gson.annotations.SerializedName;

/**
 * The licence request body (LicenseTask): the device, the signature over the signing key, the DRM
 * challenge and the id of what is played, under the names the heartbeat body uses.
 */
public final class LicenseModel {

    @SerializedName("deviceId")
    private final String deviceId;
    @SerializedName("signature")
    private final String signature;
    @SerializedName("challenge")
    private final String challenge;
    @SerializedName("contentId")
    private final String contentId;
    @SerializedName("channelId")
    private final String channelId;
    @SerializedName("listingId")
    private final String listingId;
    @SerializedName("recordingId")
    private final String ndvrRecordingId;
    @SerializedName("mediaItemId")
    private final String mediaItemId;

    private LicenseModel(Builder builder) {
        this.deviceId = builder.deviceId;
        this.signature = builder.signature;
        this.challenge = builder.challenge;
        this.contentId = builder.contentId;
        this.channelId = builder.channelId;
        this.listingId = builder.listingId;
        this.ndvrRecordingId = builder.ndvrRecordingId;
        this.mediaItemId = builder.mediaItemId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private String deviceId;
        private String signature;
        private String challenge;
        private String contentId;
        private String channelId;
        private String listingId;
        private String ndvrRecordingId;
        private String mediaItemId;

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setSignature(String signature) {
            this.signature = signature;
            return this;
        }

        public Builder setChallenge(String challenge) {
            this.challenge = challenge;
            return this;
        }

        public Builder setContentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setListingId(String listingId) {
            this.listingId = listingId;
            return this;
        }

        public Builder setNdvrRecordingId(String ndvrRecordingId) {
            this.ndvrRecordingId = ndvrRecordingId;
            return this;
        }

        public Builder setMediaItemId(String mediaItemId) {
            this.mediaItemId = mediaItemId;
            return this;
        }

        public LicenseModel build() {
            return new LicenseModel(this);
        }
    }
}
