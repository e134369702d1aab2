/*
 * Paged bookmark result that holds bookmark rows as ContentValues plus entry and total counts,
 * parcelled through the array helpers inherited from ParcelableModel.
 */
package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import by.eltafen.android.xcore.model.ParcelableModel;

public class BookmarksResponse extends ParcelableModel {

    public static final Parcelable.Creator<BookmarksResponse> CREATOR = new Parcelable.Creator<BookmarksResponse>() {
        @Override
        public BookmarksResponse createFromParcel(Parcel source) {
            return new BookmarksResponse(source);
        }

        @Override
        public BookmarksResponse[] newArray(int size) {
            return new BookmarksResponse[size];
        }
    };

    /**
     * Each bookmark arrives as a generic ContentValues row, not as a Bookmark object.
     */
    private ContentValues[] bookmarks;
    private Integer entryCount;
    private Integer totalResults;

    public BookmarksResponse() {
    }

    /**
     * Reads in the same order writeToParcel writes: the array, then entryCount, then totalResults.
     */
    public BookmarksResponse(Parcel in) {
        bookmarks = readContentValuesArray(in);
        entryCount = in.readInt();
        totalResults = in.readInt();
    }

    public ContentValues[] getBookmarks() {
        return bookmarks;
    }

    public Integer getEntryCount() {
        return entryCount;
    }

    public Integer getTotalResults() {
        return totalResults;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeContentValuesArray(dest, bookmarks);
        // Both counts are unboxed here, so writing with a null entryCount or totalResults throws
        // NullPointerException.
        dest.writeInt(entryCount);
        dest.writeInt(totalResults);
    }
}
