package com.ralrevex.orionandroid.model.dvr;

/**
 * Set-top box type of the customer ("stbType"), wire values as sent by OESP.
 */
public enum BoxType {
    HZN("HZN"),
    HZN3PLUS("HZN3PLUS"),
    EOS("EOS"),
    D_4_A("D4A"),
    CATV("CATV"),
    DAWN("DAWN"),
    UNKNOWN("unknown"),
    NONE("none");

    private final String value;

    BoxType(String value) {
        this.value = value;
    }

    public final String value() {
        return value;
    }

    /**
     * NONE for null, UNKNOWN for a value that names no type.
     */
    public static BoxType safeValueOf(String boxType) {
        if (boxType == null) {
            return NONE;
        }
        for (BoxType type : values()) {
            if (type.value.equals(boxType)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
