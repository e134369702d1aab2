package com.ralrevex.orionandroid.player.exoplayer;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds an ExoLangItem from the fields its writeToParcel wrote. */
final class ExoLangItemCreator implements Parcelable.Creator<ExoLangItem> {
    @Override
    public ExoLangItem createFromParcel(Parcel source) {
        return new ExoLangItem(source);
    }

    @Override
    public ExoLangItem[] newArray(int size) {
        return new ExoLangItem[size];
    }
}
