package com.ralrevex.orionandroid.model.model;

/**
 * Content type of a search or replay catalogue item ("type" / ITEM_TYPE); value() is the wire value.
 * COD is the provider type of the same name (model.provider.ProviderType.COD).
 */
public enum ContentType {
    LINEAR("linear"),
    COD("COD");

    /**
     * The name the G1 screens give on-demand content; the recommendations service's type is COD.
     */
    public static final ContentType ON_DEMAND = COD;

    private final String value;

    ContentType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
