/*
 * Paged network recordings result with recording rows as ContentValues plus entry and total
 * counts, written to and read from a Parcel in one fixed order.
 */
package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import by.eltafen.android.xcore.model.ParcelableModel;

public class NetworkRecordingsResponse extends ParcelableModel {

    public static final Parcelable.Creator<NetworkRecordingsResponse> CREATOR = new Parcelable.Creator<NetworkRecordingsResponse>() {
        @Override
        public NetworkRecordingsResponse createFromParcel(Parcel source) {
            return new NetworkRecordingsResponse(source);
        }

        @Override
        public NetworkRecordingsResponse[] newArray(int size) {
            return new NetworkRecordingsResponse[size];
        }
    };

    private ContentValues[] recordings;
    private Integer entryCount;
    private Integer totalResults;

    /**
     * The only constructor reads from a Parcel, in writeToParcel's order: the array, entryCount,
     * then totalResults. The counts come back as non-null Integers.
     */
    public NetworkRecordingsResponse(Parcel in) {
        recordings = readContentValuesArray(in);
        entryCount = in.readInt();
        totalResults = in.readInt();
    }

    public ContentValues[] getRecordings() {
        return recordings;
    }

    public Integer getEntryCount() {
        return entryCount;
    }

    public Integer getTotalResults() {
        return totalResults;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeContentValuesArray(dest, recordings);
        // Null counts cannot be written, because unboxing them throws NullPointerException.
        dest.writeInt(entryCount);
        dest.writeInt(totalResults);
    }
}
