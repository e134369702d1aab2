package com.ralrevex.orionandroid.ui.epg;

import com.ralrevex.orionandroid.viewmodel.channel.IChannelItem;

/**
 * Hears a channel row of the guide scroll: the start time of its first visible programme, with
 * the position of the programme on air, and each scroll.
 */
public interface EpgRecyclerCallback {

    void onUpdateDate(Long time, IChannelItem channelItem, int epgNowPosition);

    void onEpgScrolled();
}
