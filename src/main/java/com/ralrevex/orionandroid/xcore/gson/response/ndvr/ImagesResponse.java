package com.ralrevex.orionandroid.xcore.gson.response.ndvr;

/**
 * An image of a recorded show, by type (showPoster, HighResPortrait, BoxCover...).
 */
public class ImagesResponse {

    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
