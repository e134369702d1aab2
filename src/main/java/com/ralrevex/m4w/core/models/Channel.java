package com.ralrevex.m4w.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A web-video channel of the Best of Web feed.
 */
public class Channel implements Serializable, Parcelable {
    /** A channel goes into a bundle in its serialized form. */
    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return (Channel) in.readSerializable();
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };


    private String channelId;
    private String title;
    private String shorterTitle;
    private String imageUrl;
    private String description;
    private MetadataChannel metadataChannel;

    public String getChannelId() {
        return channelId;
    }

    /** The channel's key in the channel database (guess: the channel id alone). */
    public String getCompositeChannelId() {
        return channelId;
    }

    public String getTitle() {
        return title;
    }

    /** The short channel name that search results show under the title. */
    public String getShorterTitle() {
        return shorterTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public MetadataChannel getMetadataChannel() {
        return metadataChannel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
