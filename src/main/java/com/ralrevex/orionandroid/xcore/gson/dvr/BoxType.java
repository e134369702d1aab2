/*
 * Maps the box type strings found in DVR data to enum constants, with NONE as the fallback when a
 * string is null or unrecognised.
 */
package com.ralrevex.orionandroid.xcore.gson.dvr;

public enum BoxType {

    HZN("HZN"),
    D_4_A("D4A"),
    CATV("CATV"),
    DAWN("DAWN"),
    NONE("none");


    private final String value;

    BoxType(String v) {
        value = v;
    }

    public final String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive, so "d4a" or a null argument throws
     * IllegalArgumentException.
     */
    public static BoxType fromValue(String v) {
        for (BoxType c : BoxType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

    @SuppressWarnings("WeakerAccess")
    public static BoxType safeValueOf(String boxType) {
        if (boxType == null) {
            return NONE;
        }

        try {
            return fromValue(boxType);
        } catch (IllegalArgumentException e) {
            return NONE;
        }
    }

}
