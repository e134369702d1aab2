package com.ralrevex.orionandroid.model.sharedobjects;

import com.google.gson.annotations.SerializedName;

/**
 * How a VOD source is sold ("type" of PickerServiceSource.Vod): with the subscription, or as a
 * single transaction (rent or buy).
 */
public enum PurchaseType {
    @SerializedName("Subscription")
    SUBSCRIPTION,
    @SerializedName("Transaction")
    TRANSACTION
}
