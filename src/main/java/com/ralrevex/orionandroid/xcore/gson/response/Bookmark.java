/*
 * Holds a bookmark's viewing state and playback position for a media item and listing, and passes
 * four of those values across Android components as a Parcelable.
 */
package com.ralrevex.orionandroid.xcore.gson.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Bookmark implements Parcelable {

    public static final Creator<Bookmark> CREATOR = new Creator<Bookmark>() {
        @Override
        public Bookmark createFromParcel(Parcel source) {
            return new Bookmark(source);
        }

        @Override
        public Bookmark[] newArray(int size) {
            return new Bookmark[size];
        }
    };

    /**
     * These fields have no setters, and nothing shown here assigns them except the parcel
     * constructor.
     */
    private long lastUpdated;

    private String viewingState;

    private boolean watched;

    private boolean completed;

    private String mediaItemId;

    private String listingId;

    private long offset;

    private String playState;

    public long getLastUpdated() {
        return lastUpdated;
    }

    public String getViewingState() {
        return viewingState;
    }

    public boolean isWatched() {
        return watched;
    }

    public boolean isCompleted() {
        return completed;
    }

    public String getMediaItemId() {
        return mediaItemId;
    }

    public String getListingId() {
        return listingId;
    }

    public long getOffset() {
        return offset;
    }

    public String getPlayState() {
        return playState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order in the Parcel constructor, so adding or reordering a
        // field means changing both together.
        dest.writeString(this.mediaItemId);
        dest.writeString(this.listingId);
        dest.writeLong(this.offset);
        dest.writeString(this.playState);
    }

    public Bookmark() {
    }

    /**
     * Reads two strings, a long, then a string, in the same sequence as writeToParcel. Because it
     * is protected, other code rebuilds bookmarks through CREATOR, which also supplies newArray
     * for typed bookmark arrays.
     */
    protected Bookmark(Parcel in) {
        this.mediaItemId = in.readString();
        this.listingId = in.readString();
        this.offset = in.readLong();
        this.playState = in.readString();
    }

}
