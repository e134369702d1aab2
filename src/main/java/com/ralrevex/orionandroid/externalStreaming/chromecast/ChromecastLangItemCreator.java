package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a ChromecastLangItem back from its parcel. */
final class ChromecastLangItemCreator implements Parcelable.Creator<ChromecastLangItem> {
    @Override
    public ChromecastLangItem createFromParcel(Parcel source) {
        return new ChromecastLangItem(source);
    }

    @Override
    public ChromecastLangItem[] newArray(int size) {
        return new ChromecastLangItem[size];
    }
}
