package com.ralrevex.m4w.core.models;

import java.io.Serializable;

/**
 * A playlist of web videos (a lane of playlist tiles).
 */
public class Playlist implements Serializable {
    private String playlistId;
    private String title;
    private String imageUrl;

    public String getPlaylistId() {
        return playlistId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
