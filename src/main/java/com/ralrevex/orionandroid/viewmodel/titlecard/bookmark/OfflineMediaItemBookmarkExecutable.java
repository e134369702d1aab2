/*
 * Media item bookmark lookup that uses the inherited execute only while a network connection is
 * reported. Otherwise it reads the local bookmark table directly by media item id.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.bookmark;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.utils.NetworkTypeUtils;

public class OfflineMediaItemBookmarkExecutable extends MediaItemBookmarkExecutable {

    /**
     * Keeps the id this class uses for the direct database lookup.
     */
    private final String mediaItemId;

    public OfflineMediaItemBookmarkExecutable(String value) {
        super(value);
        mediaItemId = value;
    }

    @Override
    public IBookmark execute() {
        return NetworkTypeUtils.isConnected(ContextHolder.get()) ? super.execute() : loadFromDatabase(mediaItemId);
    }
}
