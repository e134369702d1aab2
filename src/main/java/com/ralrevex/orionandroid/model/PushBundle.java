package com.ralrevex.orionandroid.model;

import com.ralrevex.orionandroid.ui.titlecard.other.IPushBundle;

/**
 * Body of a push-to-TV request, serialized with Gson as it is: the content to start, the box's
 * smart card id, and the kind of content ("channel", "replay" or "vod").
 */
public abstract class PushBundle implements IPushBundle {
    public final String type;
    public final String contentId;
    public final String smartCardId;

    public PushBundle(String type, String contentId, String smartCardId) {
        this.type = type;
        this.contentId = contentId;
        this.smartCardId = smartCardId;
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    @Override
    public String getSmartCardId() {
        return smartCardId;
    }

    @Override
    public String getType() {
        return type;
    }
}
