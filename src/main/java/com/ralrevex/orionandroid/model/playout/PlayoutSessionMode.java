package com.ralrevex.orionandroid.model.playout;

/**
 * Network state a playout session runs in.
 */
public enum PlayoutSessionMode {
    ONLINE,
    LIMITED,
    OFFLINE;

    /** The value of the PLAYOUT_SESSION_MODE columns and request extra: the constant's name, as ListingPermissionsTask compares it. */
    public String getMode() {
        return name();
    }
}
