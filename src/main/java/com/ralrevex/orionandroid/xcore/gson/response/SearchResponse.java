/*
 * A parcelable search result page made of an array of ContentValues results plus two Integer
 * counts. All three are flattened to a Parcel and rebuilt in the same order.
 */
package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import by.eltafen.android.xcore.model.ParcelableModel;

import unnamed.SearchResponseCreator;

public class SearchResponse extends ParcelableModel {
    private Integer entryCount;
    private Integer totalResults;
    private ContentValues[] results;

    public SearchResponse() {
    }

    /**
     * Field order must mirror writeToParcel: first the results array, then entryCount, then
     * totalResults.
     */
    public SearchResponse(Parcel in) {
        results = readContentValuesArray(in);
        entryCount = in.readInt();
        totalResults = in.readInt();
    }

    public static final Parcelable.Creator<SearchResponse> CREATOR = new SearchResponseCreator();

    public Integer getEntryCount() {
        return entryCount;
    }

    public Integer getTotalResults() {
        return totalResults;
    }

    public ContentValues[] getResults() {
        return results;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeContentValuesArray(dest, results);
        // writeInt unboxes both Integer counts. Each must therefore be non-null before parceling,
        // or a NullPointerException is thrown. After reading back, both are always non-null.
        dest.writeInt(entryCount);
        dest.writeInt(totalResults);
    }
}
