package com.ralrevex.orionandroid.ui.titlecard.other;

/**
 * Supplies a content id, the smart card id it is tied to, and the kind of content pushed.
 */
public interface IPushBundle {
    public String getContentId();
    public String getSmartCardId();
    public String getType();
}
