package com.ralrevex.m4w.core.api;

import java.util.Locale;

/**
 * The kinds of content a Best of Web layout row or request holds, named in the layout by the
 * lower-case form of the constant ("videos", "channels_featured" ...).
 */
public enum ClassName {
    VIDEOS,
    VIDEOS_MANAGEMENT,
    SEARCH_VIDEOS,
    SEARCH_CHANNELS,
    CATEGORIES,
    CHANNELS,
    CHANNELS_ALL,
    CHANNELS_FEATURED,
    CHANNELS_PROMOTIONAL,
    CHANNELS_SPECIAL,
    CHANNELS_VIDEOS,
    TRENDING_TOPICS,
    PLAYLIST_VIDEOS,
    PLAYLISTS,
    FEATURED_PLAYLISTS,
    PLAYLISTS_SPECIAL;

    /**
     * The kind the layout names, or null for a name that is none of them.
     */
    public static ClassName getClassName(String name) {
        if (name == null) {
            return null;
        }
        for (ClassName value : values()) {
            if (value.name().equals(name.toUpperCase(Locale.US))) {
                return value;
            }
        }
        return null;
    }
}
