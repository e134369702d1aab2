/*
 * Receives the number of padding items the strip needs so that its edge items can reach the
 * center.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip;

public interface ChannelStripView$OnOffsetItemsChanged {
    void onOffsetItems(int paddingItemsCount);
}
