package com.ralrevex.orionandroid.model.model;

/**
 * How on-demand content is sold: rented (TVOD), by subscription (SVOD), or not at all.
 */
public enum VodType {
    TVOD("TVOD"),
    SVOD("SVOD"),
    NULL("NULL");

    private final String value;

    VodType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public boolean isTvodOrSvod() {
        return this == TVOD || this == SVOD;
    }

    /**
     * Case-insensitive; NULL for a null or unknown value.
     */
    public static VodType fromValue(String value) {
        for (VodType type : values()) {
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return NULL;
    }
}
