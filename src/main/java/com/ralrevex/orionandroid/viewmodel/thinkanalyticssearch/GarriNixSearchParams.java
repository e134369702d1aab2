package com.ralrevex.orionandroid.viewmodel.thinkanalyticssearch;

import java.io.Serializable;

/**
 * A GarriNix search request as the older search screens build it: the query, where it came from
 * (1 voice, 2 typed) and the offset of the page. It travels in an Intent extra, so it is
 * Serializable.
 */
public final class GarriNixSearchParams implements Serializable {
    private final String searchQuery;
    private final int searchQuerySource;
    private final int offset;
    private final boolean forceLoadDefaultModel;

    private GarriNixSearchParams(Builder builder) {
        searchQuery = builder.searchQuery;
        searchQuerySource = builder.searchQuerySource;
        offset = builder.offset;
        forceLoadDefaultModel = builder.forceLoadDefaultModel;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public int getSearchQuerySource() {
        return searchQuerySource;
    }

    public int getOffset() {
        return offset;
    }

    /** Whether the recent and popular searches are loaded again instead of taken from the cache. */
    public boolean isForceLoadDefaultModel() {
        return forceLoadDefaultModel;
    }

    public static final class Builder {
        private String searchQuery = "";
        private int searchQuerySource;
        private int offset;
        private boolean forceLoadDefaultModel;

        public Builder setSearchQuery(String searchQuery) {
            this.searchQuery = searchQuery;
            return this;
        }

        public Builder setSearchQuerySource(int searchQuerySource) {
            this.searchQuerySource = searchQuerySource;
            return this;
        }

        public Builder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public GarriNixSearchParams build() {
            return new GarriNixSearchParams(this);
        }
    }
}
