// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
package com.google.android.gms.cast;

import org.json.JSONObject;

public class MediaSeekOptions {
    public static final int RESUME_STATE_UNCHANGED = 0;
    public static final int RESUME_STATE_PLAY = 1;
    public static final int RESUME_STATE_PAUSE = 2;

    private long position;
    private int resumeState = RESUME_STATE_UNCHANGED;
    private JSONObject customData;

    public long getPosition() {
        return position;
    }

    public int getResumeState() {
        return resumeState;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    public static class Builder {
        private final MediaSeekOptions options = new MediaSeekOptions();

        public Builder setPosition(long position) {
            options.position = position;
            return this;
        }

        public Builder setResumeState(int resumeState) {
            options.resumeState = resumeState;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            options.customData = customData;
            return this;
        }

        public MediaSeekOptions build() {
            return options;
        }
    }
}
