package com.ralrevex.orionandroid.ui.epg.base.listener;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.viewmodel.channel.IChannelItem;
import com.ralrevex.orionandroid.viewmodel.tvguidemodel.IEpgModel;

/**
 * A tap on a programme in a guide row: the row's list, the tapped cell's bounds in it, the
 * programme, its channel, and whether it can be played at once (on air and not handed to an
 * external app).
 */
public interface IOnEpgItemClickListener {

    void epgItemClick(RecyclerView recyclerView, Rect rect, IEpgModel.IEpgItem epgItem, IChannelItem channelItem, boolean playable);
}
