package com.ralrevex.orionandroid.model.websession;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a 403 from the login or session URL; reason "wrong backoffice" with system "OESP" means
 * the account belongs to another back office.
 */
public final class SessionChangeBackOfficeResponse {
    @SerializedName("reason")
    private String reason;

    @SerializedName("system")
    private String system;

    public String getReason() {
        return reason;
    }

    public String getSystem() {
        return system;
    }
}
