/*
 * Channel adapter for the sort screen that inflates item_channel_sort for its rows and inherits
 * all of its binding.
 */
package com.ralrevex.orionandroid.ui.settings.tvsetting;

import android.content.ContentValues;
import android.content.Context;

import com.ralrevex.orionandroid.R;

import java.util.List;

public class SortChannelsListAdapter extends ChannelsListAdapter {

    public SortChannelsListAdapter(Context context, int textViewResourceId, List<ContentValues> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    protected int getAdapterChannelItemLayout() {
        return R.layout.item_channel_sort;
    }
}
