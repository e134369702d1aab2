package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a ChromeCastMessage back from its parcel. */
final class ChromeCastMessageCreator implements Parcelable.Creator<ChromeCastMessage> {
    @Override
    public ChromeCastMessage createFromParcel(Parcel source) {
        return new ChromeCastMessage(source);
    }

    @Override
    public ChromeCastMessage[] newArray(int size) {
        return new ChromeCastMessage[size];
    }
}
