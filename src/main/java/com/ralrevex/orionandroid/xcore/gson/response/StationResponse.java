/*
 * A parcelable wrapper around one ContentValues array called stations. getProviders exposes it,
 * and it round-trips through a Parcel.
 */
package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import by.eltafen.android.xcore.model.ParcelableModel;

import unnamed.StationResponseCreator;

public class StationResponse extends ParcelableModel {

    private ContentValues[] stations;

    public StationResponse() {
    }

    /**
     * Reads back the single array that writeToParcel writes.
     */
    public StationResponse(Parcel in) {
        stations = readContentValuesArray(in);
    }

    public static final Parcelable.Creator<StationResponse> CREATOR = new StationResponseCreator();

    /**
     * Returns the same stations array that parceling uses, uncopied.
     */
    public ContentValues[] getProviders() {
        return stations;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeContentValuesArray(dest, stations);
    }

}
