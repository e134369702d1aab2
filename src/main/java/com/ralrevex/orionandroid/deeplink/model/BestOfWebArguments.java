package com.ralrevex.orionandroid.deeplink.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The best-of-web channel and video a link opens; both ids may be absent.
 */
public final class BestOfWebArguments implements Parcelable {

    public static final Parcelable.Creator<BestOfWebArguments> CREATOR = new Parcelable.Creator<BestOfWebArguments>() {
        @Override
        public BestOfWebArguments createFromParcel(Parcel in) {
            return new BestOfWebArguments(in.readString(), in.readString());
        }

        @Override
        public BestOfWebArguments[] newArray(int size) {
            return new BestOfWebArguments[size];
        }
    };

    private final String channelId;
    private final String videoId;

    public BestOfWebArguments(String channelId, String videoId) {
        this.channelId = channelId;
        this.videoId = videoId;
    }

    /**
     * Null when the link names neither a channelId nor a videoId query parameter (a guess: no file
     * shows the parameter names; these are the best-of-web model's field names).
     */
    public static BestOfWebArguments fromUri(Uri uri) {
        String channelId = uri.getQueryParameter("channelId");
        String videoId = uri.getQueryParameter("videoId");
        return channelId == null && videoId == null ? null : new BestOfWebArguments(channelId, videoId);
    }

    public String getChannelId() {
        return channelId;
    }

    public String getVideoId() {
        return videoId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelId);
        dest.writeString(videoId);
    }
}
