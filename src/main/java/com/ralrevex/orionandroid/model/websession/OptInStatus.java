package com.ralrevex.orionandroid.model.websession;

import com.google.gson.annotations.SerializedName;

/**
 * The body of the plain opt-in endpoint under the name the G1 opt-in helper uses: the single
 * enabled flag, as OptInStatusEndpointModel sends it.
 */
public class OptInStatus {

    @SerializedName("enabled")
    private final boolean enabled;

    public OptInStatus(boolean enabled) {
        this.enabled = enabled;
    }
}
