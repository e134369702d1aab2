package com.ralrevex.orionandroid.viewmodel.titlecard;

/**
 * What a title card shows: a live broadcast, a replay, an on-demand title or a My Prime title.
 * Stored by name (the offline licence table's type column); the ordinal is the player's video type.
 */
public enum Type {
    LIVE, REPLAY, ON_DEMAND, MY_PRIME;

    /**
     * The name the type is stored under.
     */
    public String value() {
        return name();
    }

    /**
     * The type stored under this name, or null for an unknown or empty one.
     */
    public static Type findByValue(String value) {
        for (Type type : values()) {
            if (type.name().equals(value)) {
                return type;
            }
        }
        return null;
    }
}
