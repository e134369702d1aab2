package com.ralrevex.m4w.ui.network;

/**
 * The sort orders of the videos grid's sort filter, each with the value sent as the "sort" request
 * option (guess: the feed's names for them).
 */
public enum ParamsSort {
    POPULAR("popular"),
    RECENT("recent");

    private final String param;

    ParamsSort(String param) {
        this.param = param;
    }

    public String getParam() {
        return param;
    }
}
