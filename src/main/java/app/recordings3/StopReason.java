/*
 * Enumerates why a recording stopped; each constant holds a string equal to its own name, which
 * toString returns and matches hands to j.V together with the given string.
 */
package app.recordings3;

import app.kotlin.internal.j;

public enum StopReason {
    USER_ACTION("USER_ACTION"),
    NOT_IN_REVIEW_BUFFER("NOT_IN_REVIEW_BUFFER"),
    DISK_FULL("DISK_FULL"),
    NO_ENTITLEMENT("NO_ENTITLEMENT"),
    POWER_CUT("POWER_CUT"),
    MANUAL_CONFLICT_RESOLUTION("MANUAL_CONFLICT_RESOLUTION"),
    AUTO_CONFLICT_RESOLUTION("AUTO_CONFLICT_RESOLUTION"),
    SIGNAL_LOSS("SIGNAL_LOSS"),
    EPG_UPDATE("EPG_UPDATE"),
    CHANNEL_LINEUP_CHANGE("CHANNEL_LINEUP_CHANGE"),
    INTERNAL_ERROR("INTERNAL_ERROR"),
    CHANNEL_OFF_AIR("CHANNEL_OFF_AIR"),
    QUOTA_EXCEEDED("QUOTA_EXCEEDED");

    private final String value;

    StopReason(String value) {
        this.value = value;
    }

    public final boolean matches(String str) {
        return j.V(this.value, str);
    }

    public String toString() {
        return this.value;
    }
}
