package com.ralrevex.orionandroid.ui.settings.tvsetting;

import android.content.ContentValues;
import android.content.Context;

import by.eltafen.android.xcore.callable.IRecyclerViewClickListener;

import java.util.List;

import settings.channels.ChannelAdapter;

/**
 * The channel rows of TVSettingsFragment: the settings channel rows (logo, title, out-of-home
 * icon, visibility check box, drag handle) with a row click going to the fragment's listener.
 */
public class ChannelAdapter2 extends ChannelAdapter {
    final List<ContentValues> mItems;

    public ChannelAdapter2(Context context, List<ContentValues> channels, final IRecyclerViewClickListener<ContentValues> listener) {
        super(context, channels, listener::onItemClick);
        mItems = items;
    }

    public ContentValues getItem(int position) {
        return items.get(position);
    }

    public void onItemMove(int fromPosition, int toPosition) {
        moveItem(fromPosition, toPosition);
    }

    public void updateItems(List<ContentValues> channels) {
        items.clear();
        items.addAll(channels);
        notifyDataSetChanged();
    }
}
