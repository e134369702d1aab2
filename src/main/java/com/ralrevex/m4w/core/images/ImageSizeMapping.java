package com.ralrevex.m4w.core.images;

/**
 * The image sizes the Best of Web requests ask the backend for, by what the image shows
 * ("channel_image", "video_image", "category_image" options), as width x height in pixels.
 */
public enum ImageSizeMapping {
    CHANNEL("200x200"),
    CHANNEL_FOR_VIDEOS("80x80"),
    VIDEO("480x270"),
    CATEGORY("320x180"),
    SEARCH_CHANNEL("120x120"),
    SEARCH_VIDEO("320x180"),
    TITLECARD_CHANNEL("160x160");

    private final String size;

    ImageSizeMapping(String size) {
        this.size = size;
    }

    public String getSize() {
        return size;
    }
}
