package com.ralrevex.orionandroid.model;

/**
 * Pushes an on-demand item to a box.
 */
public final class StbPushVod extends PushBundle {
    public StbPushVod(String contentId, String smartCardId) {
        super("vod", contentId, smartCardId);
    }
}
