// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
package com.google.android.gms.cast;

import org.json.JSONObject;

public class MediaLoadOptions {
    private boolean autoplay = true;
    private long playPosition;
    private double playbackRate = 1.0d;
    private long[] activeTrackIds;
    private JSONObject customData;

    public boolean getAutoplay() {
        return autoplay;
    }

    public long getPlayPosition() {
        return playPosition;
    }

    public double getPlaybackRate() {
        return playbackRate;
    }

    public long[] getActiveTrackIds() {
        return activeTrackIds;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    public static class Builder {
        private final MediaLoadOptions options = new MediaLoadOptions();

        public Builder setAutoplay(boolean autoplay) {
            options.autoplay = autoplay;
            return this;
        }

        public Builder setPlayPosition(long position) {
            options.playPosition = position;
            return this;
        }

        public Builder setPlaybackRate(double rate) {
            options.playbackRate = rate;
            return this;
        }

        public Builder setActiveTrackIds(long[] ids) {
            options.activeTrackIds = ids;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            options.customData = customData;
            return this;
        }

        public MediaLoadOptions build() {
            return options;
        }
    }
}
