package com.ralrevex.orionandroid.xcore.gson.response.ndvr;

/**
 * An image of a season; the loader keeps those of type seasonPoster.
 */
public class DvrSeasonsPoster {

    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
