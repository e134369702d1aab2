/*
 * Paged cloud recordings result that holds recording rows as ContentValues with entry and total
 * counts, and crosses process boundaries as a Parcelable through the array helpers from
 * ParcelableModel.
 */
package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import by.eltafen.android.xcore.model.ParcelableModel;

public class CloudRecordingsResponse extends ParcelableModel {

    public static final Parcelable.Creator<CloudRecordingsResponse> CREATOR = new Parcelable.Creator<CloudRecordingsResponse>() {
        @Override
        public CloudRecordingsResponse createFromParcel(Parcel source) {
            return new CloudRecordingsResponse(source);
        }

        @Override
        public CloudRecordingsResponse[] newArray(int size) {
            return new CloudRecordingsResponse[size];
        }
    };

    private ContentValues[] recordings;
    private Integer entryCount;
    private Integer totalResults;

    public CloudRecordingsResponse() {
    }

    /**
     * Package-private, so code outside this package rebuilds instances through CREATOR. The read
     * order of the array, entryCount and totalResults must stay aligned with writeToParcel.
     */
    CloudRecordingsResponse(Parcel in) {
        recordings = readContentValuesArray(in);
        entryCount = in.readInt();
        totalResults = in.readInt();
    }

    public Integer getEntryCount() {
        return entryCount;
    }

    public Integer getTotalResults() {
        return totalResults;
    }

    public ContentValues[] getRecordings() {
        return recordings;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeContentValuesArray(dest, recordings);
        // Unboxing means a null count throws NullPointerException here, so both counts must be set
        // before parcelling.
        dest.writeInt(entryCount);
        dest.writeInt(totalResults);
    }
}
