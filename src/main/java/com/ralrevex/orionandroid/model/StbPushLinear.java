package com.ralrevex.orionandroid.model;

/**
 * Pushes a live channel; the content id is the channel's service id to a box.
 */
public final class StbPushLinear extends PushBundle {
    public StbPushLinear(String contentId, String smartCardId) {
        super("channel", contentId, smartCardId);
    }

    /** The channel's service id, which is the content id. */
    public String getServiceId() {
        return contentId;
    }
}
