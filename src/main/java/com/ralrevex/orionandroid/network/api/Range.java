package com.ralrevex.orionandroid.network.api;

/**
 * A request's item range, 1 to a count; its text is the query Api.Range builds ("range=1-<count>").
 */
public final class Range {
    private final String query;

    private Range(String query) {
        this.query = query;
    }

    public static Range create(int count) {
        return new Range(com.ralrevex.orionandroid.Api.Range.create(count));
    }

    @Override
    public String toString() {
        return query;
    }
}
