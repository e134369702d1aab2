package com.ralrevex.orionandroid.model.chromecast;

/**
 * What the cast receiver shows of the content: title, subtitle, listing image and channel logo.
 * The field names are the JSON keys (a guess: no file shows the receiver's keys).
 */
public class Metadata {
    private final String title;
    private final String subtitle;
    private final String imageUrl;
    private final String logoUrl;

    public Metadata(String title, String subtitle, String imageUrl, String logoUrl) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.logoUrl = logoUrl;
    }
}
