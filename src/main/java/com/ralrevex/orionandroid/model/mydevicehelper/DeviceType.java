/*
 * Checks device-type strings against the four constants. fromValue throws on unknown input, while
 * safeValueOf maps null or unknown input to "other". The static methods forward to a single
 * Companion instance.
 */
package com.ralrevex.orionandroid.model.mydevicehelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class DeviceType {
    public static final String     DESKTOP            = "desktop";
    public static final String     OTHER              = "other";
    public static final String     PHONE              = "phone";
    public static final String     TABLET             = "tablet";
    public static final Companion  Companion          = new Companion();

    public static final String fromValue(String s) {
        return Companion.fromValue(s);
    }

    public static final String safeValueOf(String s) {
        return Companion.safeValueOf(s);
    }

    /**
     * SOURCE retention keeps this annotation out of compiled classes, so it only marks
     * declarations at the source level.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Devices {
    }

    public static final class Companion {
        public final String fromValue(String dType) {
            // Matching is exact and case-sensitive, so "Phone" or " phone" throws with the input
            // as the message.
            if ("tablet".equals(dType) || "phone".equals(dType) || "desktop".equals(dType) || "other".equals(dType)) {
                return dType;
            }
            throw new IllegalArgumentException(dType);
        }

        public final String safeValueOf(String dType) {
            String string = "other";
            // A null would also fail the check in fromValue; returning early gives the same
            // "other" without raising the exception.
            if (dType == null) {
                return "other";
            }
            try {
                string = fromValue(dType);
            }
            catch (IllegalArgumentException e) {
                e.getMessage();
            }
            return string;
        }

        private Companion() {
        }
    }
}
