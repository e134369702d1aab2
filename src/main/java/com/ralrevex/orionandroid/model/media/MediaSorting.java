package com.ralrevex.orionandroid.model.media;

/**
 * Sort orders of media lists; stored by ordinal.
 */
public enum MediaSorting {
    NONE,
    MOST_POPULAR_7,
    LAST_AIRED_ONDEMAND,
    A_Z
}
