/*
 * Paged purchase result that carries product rows as ContentValues with entry and total counts,
 * and round-trips them through a Parcel using the array helpers from ParcelableModel.
 */
package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import by.eltafen.android.xcore.model.ParcelableModel;

public class PurchaseResponse extends ParcelableModel {

    public static final Parcelable.Creator<PurchaseResponse> CREATOR = new Parcelable.Creator<PurchaseResponse>() {
        @Override
        public PurchaseResponse createFromParcel(Parcel source) {
            return new PurchaseResponse(source);
        }

        @Override
        public PurchaseResponse[] newArray(int size) {
            return new PurchaseResponse[size];
        }
    };

    /**
     * Products are generic ContentValues rows, so no per-field structure is enforced here.
     */
    private ContentValues[] products;
    private Integer entryCount;
    private Integer totalResults;

    public PurchaseResponse() {
    }

    /**
     * Order matters: products, then entryCount, then totalResults, exactly as writeToParcel writes
     * them.
     */
    public PurchaseResponse(Parcel in) {
        products = readContentValuesArray(in);
        entryCount = in.readInt();
        totalResults = in.readInt();
    }

    public ContentValues[] getProducts() {
        return products;
    }

    public Integer getEntryCount() {
        return entryCount;
    }

    public Integer getTotalResults() {
        return totalResults;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeContentValuesArray(dest, products);
        // Unboxing a null count here throws NullPointerException, so both counts need values
        // before parcelling.
        dest.writeInt(entryCount);
        dest.writeInt(totalResults);
    }
}
