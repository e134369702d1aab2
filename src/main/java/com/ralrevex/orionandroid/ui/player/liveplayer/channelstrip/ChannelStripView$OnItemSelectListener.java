/*
 * Receives selection changes and item clicks from the channel strip; isActive is true when the
 * clicked item was already selected.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip;

import android.view.View;

public interface ChannelStripView$OnItemSelectListener {
    void onItemSelected(View view, int position);

    void onItemClick(View view, int position, boolean isActive);
}
