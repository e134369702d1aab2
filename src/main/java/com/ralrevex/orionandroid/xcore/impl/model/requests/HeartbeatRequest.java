/*
 * Defines the request bodies Gson writes for playback heartbeats. A shared base holds the device,
 * content, play state and token. Four nested subclasses add the id for their kind of playback
 * (media item, recording, channel or listing), and three of them add an offset. The JSON names
 * come from the SerializedName annotations, so renaming a Java field does not change the output,
 * and Gson also writes the base fields for each subclass.
 */
package com.ralrevex.orionandroid.xcore.impl.model.requests;

import com.google.gson.annotations.SerializedName;

public abstract class HeartbeatRequest {
    @SerializedName("contentId")
    private final String contentId;
    @SerializedName("deviceId")
    private final String deviceId;
    @SerializedName("playState")
    private final String playState;
    @SerializedName("token")
    private final String token;

    public final String getContentId() {
        return this.contentId;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final String getPlayState() {
        return this.playState;
    }

    /**
     * The constructor is private, so only the nested classes can extend the base. It takes
     * deviceId first, and every subclass passes its arguments in that same order.
     */
    private HeartbeatRequest(String deviceId, String contentId, String playState, String token) {
        this.deviceId = deviceId;
        this.contentId = contentId;
        this.playState = playState;
        this.token = token;
    }

    public final String getToken() {
        return this.token;
    }

    public static final class Vod extends HeartbeatRequest {
        @SerializedName("mediaItemId")
        private final String mediaItemId;
        /**
         * The offset is a boxed Long and may be null; with Gson's default settings a null field is
         * left out of the JSON.
         */
        @SerializedName("offset")
        private final Long offset;

        public Vod(String deviceId, String contentId, String playState, String token, String mediaItemId, Long offset) {
            super(deviceId, contentId, playState, token);
            this.mediaItemId = mediaItemId;
            this.offset = offset;
        }
    }

    public static final class NdvrRecording extends HeartbeatRequest {
        @SerializedName("recordingId")
        private final String recordingId;
        /**
         * Here offset is a primitive long, so it can never be null and is always written.
         */
        @SerializedName("offset")
        private final long offset;

        public NdvrRecording(String deviceId, String contentId, String playState, String token, String recordingId, long offset) {
            super(deviceId, contentId, playState, token);
            this.recordingId = recordingId;
            this.offset = offset;
        }
    }

    /**
     * Live playback carries a channel id and no offset.
     */
    public static final class Live extends HeartbeatRequest {
        @SerializedName("channelId")
        private final String channelId;

        public Live(String deviceId, String contentId, String playState, String token, String channelId) {
            super(deviceId, contentId, playState, token);
            this.channelId = channelId;
        }

        public final String getChannelId() {
            return this.channelId;
        }
    }

    public static final class Linear extends HeartbeatRequest {
        @SerializedName("listingId")
        private final String listingId;
        @SerializedName("offset")
        private final Long offset;

        /**
         * Linear uses a nullable offset like Vod, so a null offset is omitted from the body.
         */
        public Linear(String deviceId, String contentId, String playState, String token, String listingId, Long offset) {
            super(deviceId, contentId, playState, token);
            this.listingId = listingId;
            this.offset = offset;
        }
    }
}
