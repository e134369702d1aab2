/*
 * Describes an error response body that Gson fills by reflection, each field reading the JSON key
 * named in its SerializedName annotation. Nothing here sets the fields, so the getters return only
 * parsed values. A key absent from the JSON leaves null in the string fields and 0 in the numeric
 * ones.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BadRequest implements Serializable {

    @SerializedName("passwordLockTime")
    private long passwordLockTime;

    @SerializedName("system")
    private String system;

    @SerializedName("type")
    private String type;

    @SerializedName("code")
    private String code;

    @SerializedName("reason")
    private String reason;

    @SerializedName("retries")
    private int retries;

    @SerializedName("allowed")
    private int allowed;

    public long getPasswordLockTime() {
        return passwordLockTime;
    }

    public String getSystem() {
        return system;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public int getRetries() {
        return retries;
    }

    public int getAllowed() {
        return allowed;
    }
}
