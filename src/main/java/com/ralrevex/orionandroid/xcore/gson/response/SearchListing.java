/*
 * A parcelable search hit that carries three ContentValues records: listing, catchup and ondemand.
 * They are written to a Parcel and read back from one through the ParcelableModel helpers.
 */
package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import by.eltafen.android.xcore.model.ParcelableModel;

import unnamed.SearchListingCreator;

public class SearchListing extends ParcelableModel {
    private ContentValues listing;
    private ContentValues catchup;
    private ContentValues ondemand;

    public SearchListing() {
    }

    /**
     * Reads the three records in the order writeToParcel writes them: listing, catchup, ondemand.
     * Changing one order without the other would put each record into the wrong field.
     */
    public SearchListing(Parcel in) {
        listing = readContentValues(in);
        catchup = readContentValues(in);
        ondemand = readContentValues(in);
    }

    /**
     * Android finds the creator through this static field named CREATOR, so the name must stay.
     */
    public static final Parcelable.Creator<SearchListing> CREATOR = new SearchListingCreator();

    public ContentValues getListing() {
        return listing;
    }

    public ContentValues getCatchup() {
        return catchup;
    }

    public ContentValues getOndemand() {
        return ondemand;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeContentValues(dest, listing);
        writeContentValues(dest, catchup);
        writeContentValues(dest, ondemand);
    }

}
