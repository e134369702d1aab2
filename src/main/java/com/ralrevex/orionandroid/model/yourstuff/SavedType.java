package com.ralrevex.orionandroid.model.yourstuff;

/**
 * Sections and item kinds of the saved ("your stuff") area.
 */
public enum SavedType {
    RENTED,
    CONTINUE_WATCHING,
    RECORDING,
    WATCHLIST,
    DOWNLOAD,
    DVR,
    TV_SHOW,
    MEDIA_ITEM,
    ITV
}
