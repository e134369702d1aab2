/*
 * Limits device-type strings to four constants, checked in source by the Devices annotation and at
 * run time by fromValue. safeValueOf wraps fromValue so that null or unknown input becomes OTHER
 * instead of throwing.
 */
package com.ralrevex.orionandroid.xcore.impl.model.devices;

import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class DevicesType {

    public static final String TABLET = "tablet";
    public static final String PHONE = "phone";
    public static final String DESKTOP = "desktop";
    public static final String OTHER = "other";

    @Devices
    public static String fromValue(String type) {
        // equals is called on the constants, so a null type fails every check and reaches the
        // throw rather than causing a NullPointerException.
        if (TABLET.equals(type) || PHONE.equals(type) || DESKTOP.equals(type) || OTHER.equals(type)) {
            return type;
        }
        throw new IllegalArgumentException(type);
    }

    @Devices
    public static String safeValueOf(@Devices @Nullable String type) {
        try {
            // For example, "tablet" returns "tablet", while null or "watch" returns "other".
            return type == null ? OTHER : fromValue(type);
        } catch (IllegalArgumentException e) {
            return OTHER;
        }
    }

    @StringDef({TABLET, PHONE, DESKTOP, OTHER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Devices {

    }
}
