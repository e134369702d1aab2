// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
// a_4, b and c are the obfuscated field names the app reads: content id, name and language.
package com.google.android.gms.cast;

import org.json.JSONObject;

import java.util.Locale;

public final class MediaTrack {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;

    public static final int SUBTYPE_NONE = 0;
    public static final int SUBTYPE_SUBTITLES = 1;
    public static final int SUBTYPE_CAPTIONS = 2;

    private final long id;
    private final int type;
    public String a_4;
    private String contentType;
    public String b;
    public String c;
    private int subtype = SUBTYPE_NONE;
    private JSONObject customData;

    MediaTrack(long id, int type) {
        this.id = id;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContentId() {
        return a_4;
    }

    public String getContentType() {
        return contentType;
    }

    public String getName() {
        return b;
    }

    public String getLanguage() {
        return c;
    }

    public int getSubtype() {
        return subtype;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    public static class Builder {
        private final MediaTrack track;

        public Builder(long trackId, int trackType) {
            track = new MediaTrack(trackId, trackType);
        }

        public Builder setContentId(String contentId) {
            track.a_4 = contentId;
            return this;
        }

        public Builder setContentType(String contentType) {
            track.contentType = contentType;
            return this;
        }

        public Builder setName(String name) {
            track.b = name;
            return this;
        }

        public Builder setLanguage(String language) {
            track.c = language;
            return this;
        }

        public Builder setLanguage(Locale locale) {
            track.c = locale.toLanguageTag();
            return this;
        }

        public Builder setSubtype(int subtype) {
            track.subtype = subtype;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            track.customData = customData;
            return this;
        }

        public MediaTrack build() {
            return track;
        }
    }
}
