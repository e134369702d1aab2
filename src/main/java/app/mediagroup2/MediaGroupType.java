package app.mediagroup2;

/**
 * Three kinds of media group: single, box set and TV show.
 */
public enum MediaGroupType {
    SINGLE,
    BOX_SET,
    TV_SHOW
}
