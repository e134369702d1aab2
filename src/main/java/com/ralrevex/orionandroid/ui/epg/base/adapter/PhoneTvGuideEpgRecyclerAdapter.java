/*
 * Lists channels in a phone TV guide, one row per channel, and each row's schedulesRecyclerView is
 * driven by an EpgRecyclerAdapter. A bind with a payload only moves that nested schedule to the
 * current selected time and does not rebind the row. onUpdateDate stores a time reported from a
 * schedule scroll, passes it to the fragment callback, and rebinds up to four channel rows on each
 * side of the one that scrolled.
 */
package com.ralrevex.orionandroid.ui.epg.base.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.ui.epg.EpgFragmentRecyclerCallback;
import com.ralrevex.orionandroid.ui.epg.base.listener.IOnEpgItemClickListener;
import com.ralrevex.orionandroid.viewmodel.channel.IChannelItem;

import java.util.List;

public class PhoneTvGuideEpgRecyclerAdapter extends TvGuideEpgRecyclerViewAdapter<TvGuideEpgRecyclerViewAdapter.ChannelHolder> {

    public PhoneTvGuideEpgRecyclerAdapter(Context context, EpgFragmentRecyclerCallback epgRecyclerCallback, long currentSelectedTime, IOnEpgItemClickListener epgItemClickListener) {
        super(context, epgRecyclerCallback, currentSelectedTime, epgItemClickListener);
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ChannelHolder(getLayoutInflater().inflate(R.layout.view_channel_recycler_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ChannelHolder holder, int position) {
        bindData(holder, getChannelItems().get(position));
    }

    @Override
    public void onBindViewHolder(ChannelHolder holder, int position, List<Object> payloads) {
        // With no payload, this falls back to a full bind through bindData.
        if (payloads == null || payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
            return;
        }

        // Only the first payload is read; its type picks the scroll style: an Integer
        // smooth-scrolls and a Boolean jumps.
        final Object notificationData = payloads.get(0);
        final EpgRecyclerAdapter adapter = (EpgRecyclerAdapter) holder.schedulesRecyclerView.getAdapter();
        // Both branches scroll to the current server time, because the selected time is reset to
        // it first.
        this.setCurrentSelectedTime(IServerTime.Impl.get().getServerTime());

        if (notificationData instanceof Integer) {
            this.smoothScrollToSelectedTime(holder.schedulesRecyclerView);
        } else if (notificationData instanceof Boolean) {
            final LinearLayoutManager epgLayoutManager = (LinearLayoutManager) holder.schedulesRecyclerView.getLayoutManager();
            // Scrolls to one row before the position that getPositionForTime returns and aligns
            // that row to the top.
            epgLayoutManager.scrollToPositionWithOffset(adapter.getPositionForTime(this.getCurrentSelectedTime()) - 1, 0);
        }
    }

    @Override
    public int getItemCount() {
        return getChannelItems().size();
    }

    @Override
    public void onUpdateDate(Long time, IChannelItem channelItem, int epgNowPosition) {
        this.setCurrentSelectedTime(time);

        List<IChannelItem> channelItems = getChannelItems();

        int index = channelItems.indexOf(channelItem);
        // An unknown channel triggers a full refresh, and the fragment callback is not told about
        // it.
        if (index == -1) {
            notifyDataSetChanged();
        } else {
            getEpgFragmentCallback().onUpdateDate(time, epgNowPosition);

            if (index - 1 >= 0) {
                // Rebinds up to four rows above the channel. For index 2, it rebinds rows 0 and 1;
                // for index 7, it rebinds rows 3 to 6.
                int itemsToUpdate = index - 4 >= 0 ? 4 : index;
                int positionStart = index - 4 >= 0 ? index - 4 : 0;
                notifyItemRangeChanged(positionStart, itemsToUpdate);
            }

            int channelItemsCount = channelItems.size();

            if (index + 1 < channelItemsCount) {
                // Rebinds up to four rows below the channel and stops at the end of the list. For
                // example, with 10 channels and index 8, only row 9 is rebound.
                int itemsToUpdate = index + 4 >= channelItemsCount ? channelItemsCount - (index + 1) : 4;
                int positionStart = index + 1;
                notifyItemRangeChanged(positionStart, itemsToUpdate);
            }
        }
    }
}
