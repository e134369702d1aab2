package com.ralrevex.orionandroid.viewmodel.feeds.aemFeeds;

/**
 * An image of a feed item: its type ("background" or "logo") and url.
 */
public class AemImage {
    public String type;
    public String url;
}
