package com.ralrevex.orionandroid.ui.titlecard.other;

/**
 * Supplies a content id and the smart card id it is tied to.
 */
public interface IPushBundle {
    public String getContentId();
    public String getSmartCardId();
}
