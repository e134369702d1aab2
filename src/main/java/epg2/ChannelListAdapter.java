/*
 * Shows channel rows with the default column layout, binding each row through the shared
 * bindChannel. A payload bind only re-reads the clock's last sync time into selectedChannelId and
 * scrolls the row, without reloading it. Selecting a channel stores its id, asks the fragment
 * callback to cancel recording, and refreshes up to four rows on each side of the chosen row.
 */
package epg2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.channel.ChannelItem;

import java.util.List;

import app.tiles.RecyclerHolder;
import time.ClockService;
import app.tvguide.ScheduleListener;
import actionmenu.ActionMenuListener;
import scroll.EpgCallback;
import ui.layout.ColumnLayout;

public class ChannelListAdapter extends BaseEpgAdapter {
    public final ff0.c_2<ClockService> clockService = lh0.b_2.B(ClockService.class, null, null, 6);

    public ChannelListAdapter(Context context, final ScheduleListener epgFragmentCallback, long selectedChannelId, final ActionMenuListener actionMenuPresenter, EpgCallback listener) {
        super(context, ColumnLayout.DefaultLayout.INSTANCE, epgFragmentCallback, selectedChannelId, actionMenuPresenter, listener);
    }


    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onChannelSelected(final Long contentChannelId, ChannelItem item, final int desiredRecordDuration) {
        selectedChannelId = contentChannelId;
        List<ChannelItem> channelItems = channels;
        int position = channelItems.indexOf(item);
        if (position == -1) {
            notifyDataSetChanged();
            return;
        }
        epgCallback.cancelRecording(contentChannelId, desiredRecordDuration);
        if (position - 1 >= 0) {
            int offset = position - 4;
            notifyItemRangeChanged(offset >= 0 ? offset : 0, offset >= 0 ? 4 : position);
        }
        int size = channelItems.size();
        int next = position + 1;
        if (next < size) {
            int last = position + 4;
            notifyItemRangeChanged(next, last >= size ? size - next : 4);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelItem item = (ChannelItem) channels.get(position);
        bindChannel((ChannelViewHolder)holder, item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads != null && !payloads.isEmpty()) {
            Object payload = payloads.get(0);
            ChannelViewHolder channelHolder = (ChannelViewHolder) holder;
            final RecyclerView recyclerView = channelHolder.scheduleList;
            EpgListingAdapter adapter = (EpgListingAdapter) recyclerView.getAdapter();
            selectedChannelId = clockService.getValue().getLastSyncTime();
            if (payload instanceof Integer) {
                scrollToSelected(recyclerView);
            } else if (payload instanceof Boolean) {
                int first = adapter.findPositionForTime(selectedChannelId);
                ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(first - 1, 0);
            }
        } else {
            ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
            ChannelItem item = (ChannelItem) channels.get(position);
            bindChannel(viewHolder, item);
        }
    }

    @Override
    public RecyclerHolder u(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_channel_recycler_item, parent, false);
        return new ChannelViewHolder(view);
    }

}
