package com.ralrevex.orionandroid.model;

/**
 * Pushes a replay or start-over of a listing to a box.
 */
public final class StbPushReplay extends PushBundle {
    public StbPushReplay(String contentId, String smartCardId) {
        super("replay", contentId, smartCardId);
    }
}
