package com.ralrevex.m4w.core.models;

import java.io.Serializable;

/**
 * One genre of a web-video channel: the genre and an optional sub-genre ("News" / "Local").
 */
public class Genre implements Serializable {
    private String genre;
    private String subGenre;

    public String getGenre() {
        return genre;
    }

    public String getSubGenre() {
        return subGenre;
    }
}
