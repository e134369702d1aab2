package com.ralrevex.orionandroid.player.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds a PlaybackContent from the fields its writeToParcel wrote. */
final class PlaybackContentCreator implements Parcelable.Creator<PlaybackContent> {
    @Override
    public PlaybackContent createFromParcel(Parcel source) {
        return new PlaybackContent(source);
    }

    @Override
    public PlaybackContent[] newArray(int size) {
        return new PlaybackContent[size];
    }
}
