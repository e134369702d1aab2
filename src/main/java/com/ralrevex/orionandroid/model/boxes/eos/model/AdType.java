package com.ralrevex.orionandroid.model.boxes.eos.model;

/**
 * The type of an ad break, looked up from the type string of its manifest. No caller names a
 * type, so none is listed and every lookup gives null.
 */
public enum AdType {
    ;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public AdType getType(String value) {
            for (AdType type : values()) {
                if (type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return null;
        }
    }
}
