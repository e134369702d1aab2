package com.ralrevex.horizon.ui.epg;

import com.ralrevex.orionandroid.ui.epg.base.listener.OnEpgPersonaliseClickListener;

/**
 * The activity that opens the channel personalisation when the guide or the profile dialog asks.
 */
public interface OnChannelsPersonaliseClickListener extends OnEpgPersonaliseClickListener {
}
