package com.ralrevex.orionandroid.xcore.gson.response;

import java.util.List;

/**
 * The cues of a WebVTT thumbnail track, in track order (WebVttThumbnailParser builds it).
 */
public class ThumbnailsResponse {

    private final List<Thumbnail> thumbnails;

    public ThumbnailsResponse(List<Thumbnail> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public List<Thumbnail> getThumbnails() {
        return thumbnails;
    }
}
