/*
 * Focus callback that routes a focused airing to the fragment. When canWatch allows it, the item
 * details are shown; otherwise the title card opens with the channel's title.
 */
package epg;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import app.epg2.EpgItem;

import com.ralrevex.orionandroid.model.channel.ChannelItem;

import scroll.EpgCallback;

public class ChannelItemClickListener implements EpgCallback {
    public final EpgRecyclerFragment fragment;

    public ChannelItemClickListener(EpgRecyclerFragment epgRecyclerFragment) {
        this.fragment = epgRecyclerFragment;
    }

    @Override
    public void onChannelItemFocused(RecyclerView recyclerView, Rect rect, EpgItem airing, ChannelItem channelItem, boolean z, boolean z2) {
        // Both flags reach canWatch unchanged.
        if (this.fragment.canWatch(airing, channelItem, z, z2)) {
            this.fragment.showItemDetails(airing);
        } else {
            this.fragment.openTitleCard(this.fragment.getActivity(), airing, channelItem.getChannelTitle());
        }
    }
}
