package com.ralrevex.orionandroid.xcore.impl.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body of the profile update that sends only the profile's options (ProfileUpdateTask). The
 * key is the one the create body (TeltaRelCreateRequest) uses for the same options.
 */
public final class TeltaRelRequest {

    @SerializedName("options")
    private final TeltaRelOptions options;

    public TeltaRelRequest(TeltaRelOptions options) {
        this.options = options;
    }
}
