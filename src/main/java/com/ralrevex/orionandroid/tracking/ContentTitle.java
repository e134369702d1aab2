package com.ralrevex.orionandroid.tracking;

/**
 * The title of the content a tracked page shows.
 */
public class ContentTitle {
    private final String title;

    public ContentTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
