package com.ralrevex.orionandroid.model.sharedobjects;

import com.google.gson.annotations.SerializedName;

/**
 * "entitlementState" of PickerServiceSource.Vod. Any other state (e.g. "NotEntitled") reads as
 * null, which callers treat as not entitled.
 */
public enum PickerServiceEntitlementState {
    @SerializedName("Entitled")
    ENTITLED
}
