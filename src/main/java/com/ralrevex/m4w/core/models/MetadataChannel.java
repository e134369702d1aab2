package com.ralrevex.m4w.core.models;

import java.io.Serializable;
import java.util.List;

/**
 * Extra data of a web-video channel: its genres.
 */
public class MetadataChannel implements Serializable {
    private List<Genre> genres;

    public List<Genre> getGenres() {
        return genres;
    }
}
