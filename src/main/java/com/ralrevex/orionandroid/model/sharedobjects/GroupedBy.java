package com.ralrevex.orionandroid.model.sharedobjects;

/**
 * How the picker service groups a show's episodes ("groupedBy"): one flat list, by season or by
 * year of production. The values name the response lists that hold each grouping.
 */
public enum GroupedBy {
    EPISODES("episodes"),
    SEASONS("seasons"),
    YEAR_OF_PRODUCTION("yearOfProduction");

    private final String value;

    GroupedBy(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
