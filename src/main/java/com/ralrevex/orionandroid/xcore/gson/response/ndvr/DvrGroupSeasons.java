package com.ralrevex.orionandroid.xcore.gson.response.ndvr;

/**
 * A season of a recorded show: its number and its poster.
 */
public class DvrGroupSeasons {

    private int number;
    private DvrSeasonsPoster poster;

    public int getNumber() {
        return number;
    }

    public DvrSeasonsPoster getPoster() {
        return poster;
    }

    public final int component1() {
        return number;
    }

    public final DvrSeasonsPoster component2() {
        return poster;
    }
}
