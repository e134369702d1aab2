/*
 * Wraps a raw license response string, fixed at construction in a final field, with system and
 * reason values exposed by getters.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

public class LicenseInfoResponse {

    private final String mResponse;
    private String mSystem;
    private String mReason;

    public LicenseInfoResponse(String data) {
        mResponse = data;
    }

    public String getResponse() {
        return mResponse;
    }

    public String getSystem() {
        return mSystem;
    }

    public String getReason() {
        return mReason;
    }

}
