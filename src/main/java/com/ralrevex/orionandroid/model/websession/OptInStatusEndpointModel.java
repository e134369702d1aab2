package com.ralrevex.orionandroid.model.websession;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of the plain opt-in endpoint: the single enabled flag (the service payload wraps
 * the same flag in a CustomerOptIns list, see OptInStatusServiceModel).
 */
public final class OptInStatusEndpointModel {
    @SerializedName("enabled")
    private final boolean enabled;

    public OptInStatusEndpointModel(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
