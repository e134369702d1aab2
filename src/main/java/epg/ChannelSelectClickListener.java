/*
 * Click handler that acts only while the fragment's channel holder is highlighted. It shows the
 * holder's dialog with its title, then moves the picker to the selected channel; otherwise the
 * click does nothing.
 */
package epg;

import android.view.View;

import app.tvguide.ChannelViewHolder;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.model.channel.ChannelItem;

public final class ChannelSelectClickListener implements View.OnClickListener {
    public final EpgRecyclerFragment fragment;

    public ChannelSelectClickListener(EpgRecyclerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        EpgRecyclerFragment epgRecyclerFragment = this.fragment;
        int i = EpgRecyclerFragment.DEFAULT_POSITION;
        Callback.onClick_ENTER(view);
        try {
            ChannelViewHolder channelViewHolder = epgRecyclerFragment.channelHolder;
            if (channelViewHolder.highlighted) {
                channelViewHolder.dialog.show(channelViewHolder.title);
                ChannelItem channelItem = channelViewHolder.selectedItem;
                // List.indexOf gives -1 when the selected item is not in channels, and that -1 is
                // passed to setSelected as is.
                int indexOf = channelViewHolder.channels.indexOf(channelItem);
                channelViewHolder.picker.setSelected(indexOf);
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
