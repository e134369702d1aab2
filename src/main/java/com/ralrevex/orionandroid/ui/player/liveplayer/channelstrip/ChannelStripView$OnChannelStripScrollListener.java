/*
 * Listener for scroll activity and the idle state of the channel strip.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip;

public interface ChannelStripView$OnChannelStripScrollListener {
    void onScroll();

    void onIdle();
}
