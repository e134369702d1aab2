/*
 * Tablet form of the TV guide channel adapter. Each row inflates the tablet layout and shows the
 * provider logo before the base class's shared binding runs. Binds are split by payload into full
 * rebinds and scroll-only updates. A date change is either forwarded to the fragment callback or
 * becomes a full refresh.
 */
package com.ralrevex.orionandroid.ui.epg.base.adapter

import android.content.Context
import android.view.ViewGroup
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.extensions.inflate
import com.ralrevex.orionandroid.ui.epg.EpgFragmentRecyclerCallback
import com.ralrevex.orionandroid.ui.epg.base.listener.IOnEpgItemClickListener
import com.ralrevex.orionandroid.viewmodel.channel.IChannelItem

open class TabletTvGuideEpgRecyclerAdapter(
        context: Context,
        epgFragmentCallback: EpgFragmentRecyclerCallback,
        currentSelectedTime: Long,
        onEpgItemClickListener: IOnEpgItemClickListener): TvGuideEpgRecyclerViewAdapter<TvGuideEpgRecyclerViewAdapter.ChannelHolder>(context, epgFragmentCallback, currentSelectedTime, onEpgItemClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelHolder {
        val rowView = parent.inflate(R.layout.view_tablet_recycler_epg)
        return ChannelHolder(rowView)
    }

    override fun onBindViewHolder(holder: ChannelHolder, position: Int) {
        // The item is looked up by holder.adapterPosition rather than the position argument, so it
        // follows the holder's current place in the adapter.
        val channelItem = channelItems[holder.adapterPosition]
        bindData(holder, channelItem)
    }

    override fun onBindViewHolder(holder: ChannelHolder, position: Int, payloads: List<Any>) {
        // Any non-empty payload, whatever it holds, only scrolls the row's schedule list to the
        // selected time without rebinding. An empty payload list falls back to a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            smoothScrollToSelectedTime(holder.schedulesRecyclerView)
        }
    }

    override fun getItemCount(): Int {
        return channelItems.size
    }

    override fun onUpdateDate(currentDate: Long, channelItem: IChannelItem?, newNowPosition: Int) {
        // A call with the same date does nothing. If the channel is null or not in channelItems,
        // indexOf gives -1 and every row is rebound instead of notifying the callback. Otherwise
        // the callback gets the new time, the now position and the channel's index, for example 2
        // for the third channel.
        if (currentSelectedTime != currentDate) {
            currentSelectedTime = currentDate
            val position = channelItems.indexOf(channelItem)
            if (position == -1) {
                notifyDataSetChanged()
                return
            }
            epgFragmentCallback.onUpdateDate(currentSelectedTime, newNowPosition, position)
        }
    }

    override fun bindData(holder: ChannelHolder, channelItem: IChannelItem) {
        holder.providerLogoView.showProvider(channelItem.homeChannelLogo, channelItem.channelTitle)
        super.bindData(holder, channelItem)
    }
}
