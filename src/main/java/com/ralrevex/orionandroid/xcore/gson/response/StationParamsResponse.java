/*
 * A parcelable wrapper around a single ContentValues array held in the stations field, which
 * getParams exposes.
 */
package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import by.eltafen.android.xcore.model.ParcelableModel;

import unnamed.StationParamsResponseCreator;

public class StationParamsResponse extends ParcelableModel {

    private ContentValues[] stations;

    public StationParamsResponse() {
    }

    /**
     * Reads the one array that writeToParcel writes.
     */
    public StationParamsResponse(Parcel in) {
        stations = readContentValuesArray(in);
    }

    public static final Parcelable.Creator<StationParamsResponse> CREATOR = new StationParamsResponseCreator();

    /**
     * Returns the stations array itself, not a copy.
     */
    public ContentValues[] getParams() {
        return stations;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeContentValuesArray(dest, stations);
    }
}
