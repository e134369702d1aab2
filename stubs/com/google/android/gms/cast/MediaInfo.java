// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
// A media item to cast: content id, stream type, metadata, tracks and custom data.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class MediaInfo implements Parcelable {
    public static final int STREAM_TYPE_INVALID = -1;
    public static final int STREAM_TYPE_NONE = 0;
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;
    public static final long UNKNOWN_DURATION = -1L;

    private final String contentId;
    private int streamType = STREAM_TYPE_NONE;
    private String contentType;
    private MediaMetadata metadata;
    private long streamDuration = UNKNOWN_DURATION;
    private List<MediaTrack> mediaTracks;
    private JSONObject customData;
    private String entity;

    MediaInfo(String contentId) {
        if (contentId == null) {
            throw new IllegalArgumentException("content ID cannot be null");
        }
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public int getStreamType() {
        return streamType;
    }

    public String getContentType() {
        return contentType;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public long getStreamDuration() {
        return streamDuration;
    }

    public List<MediaTrack> getMediaTracks() {
        return mediaTracks;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("contentId", contentId);
            switch (streamType) {
                case STREAM_TYPE_BUFFERED:
                    json.put("streamType", "BUFFERED");
                    break;
                case STREAM_TYPE_LIVE:
                    json.put("streamType", "LIVE");
                    break;
                default:
                    json.put("streamType", "NONE");
                    break;
            }
            if (entity != null) {
                json.put("entity", entity);
            }
            if (contentType != null) {
                json.put("contentType", contentType);
            }
            if (streamDuration > UNKNOWN_DURATION) {
                json.put("duration", streamDuration / 1000.0d);
            }
            if (customData != null) {
                json.put("customData", customData);
            }
        } catch (JSONException e) {
            return json;
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(contentId);
        out.writeInt(streamType);
        out.writeString(contentType);
        out.writeLong(streamDuration);
        out.writeString(customData == null ? null : customData.toString());
    }

    public static final Parcelable.Creator<MediaInfo> CREATOR = new Parcelable.Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            MediaInfo info = new MediaInfo(in.readString());
            info.streamType = in.readInt();
            info.contentType = in.readString();
            info.streamDuration = in.readLong();
            String json = in.readString();
            if (json != null) {
                try {
                    info.customData = new JSONObject(json);
                } catch (JSONException e) {
                    info.customData = null;
                }
            }
            return info;
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    public static class Builder {
        private final MediaInfo info;

        public Builder(String contentId) {
            info = new MediaInfo(contentId);
        }

        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        public Builder setEntity(String entity) {
            info.entity = entity;
            return this;
        }

        public Builder setContentType(String contentType) {
            info.contentType = contentType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        public Builder setStreamDuration(long duration) {
            info.streamDuration = duration;
            return this;
        }

        public Builder setMediaTracks(List<MediaTrack> tracks) {
            info.mediaTracks = tracks == null ? null : new ArrayList<>(tracks);
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            info.customData = customData;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
