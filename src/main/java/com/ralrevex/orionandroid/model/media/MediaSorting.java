package com.ralrevex.orionandroid.model.media;

/**
 * Sort orders of media lists; stored by ordinal. getSorting is the back-end's sort field (null for NONE).
 */
public enum MediaSorting {
    NONE(null),
    MOST_POPULAR_7("popularity"),
    LAST_AIRED_ONDEMAND("latestBroadcastStartTime"),
    A_Z("title");

    private final String sorting;

    MediaSorting(String sorting) {
        this.sorting = sorting;
    }

    public String getSorting() {
        return sorting;
    }
}
