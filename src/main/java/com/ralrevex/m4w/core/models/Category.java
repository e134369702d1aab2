package com.ralrevex.m4w.core.models;

import java.io.Serializable;

/**
 * A category of web videos (a lane of category tiles, the grid's category filter).
 */
public class Category implements Serializable {
    private String categoryId;
    private String title;
    private String imageUrl;

    public String getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
