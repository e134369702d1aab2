package com.ralrevex.orionandroid.xcore.gson.common;

import com.google.gson.annotations.SerializedName;

/**
 * Customer status flags of the OESP session; the wire value is the account feature name the
 * current code checks ("unrestrictedVip").
 */
public enum CustomerStatusCodes {
    @SerializedName("unrestrictedVip")
    UNRESTRICTED_VIP
}
