/*
 * Shows channel rows in the medium column layout used on tablets, and also loads each row's
 * provider logo before the shared bind. Rows are bound from the holder's adapter position rather
 * than the position argument. A payload bind only scrolls the row to its selected item. A
 * selection with a new id stores it and asks the fragment callback to schedule a recording at that
 * row's position.
 */
package epg2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.channel.ChannelItem;
import com.ralrevex.orionandroid.uicomponents.view.ProviderLogoView;

import java.util.List;

import app.fragment.AppUtilsKt;
import app.tiles.RecyclerHolder;
import app.tvguide.ScheduleListener;
import actionmenu.ActionMenuListener;
import scroll.EpgCallback;
import ui.layout.ColumnLayout;

public class TabletEpgAdapter extends BaseEpgAdapter {

    public TabletEpgAdapter(Context context, ScheduleListener epgFragmentCallback, long selectedChannelId, ActionMenuListener actionMenuPresenter, EpgCallback onEpgItemClickListener) {
        super(context, ColumnLayout.ColumnCountLayout.MediumColumns.INSTANCE, epgFragmentCallback, selectedChannelId, actionMenuPresenter, onEpgItemClickListener);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onChannelSelected(Long contentChannelId, ChannelItem item, int recordDurationMinutes) {
        // The Long argument is unboxed to compare values, so a null id throws and an equal id does
        // nothing at all.
        if (selectedChannelId != contentChannelId) {
            selectedChannelId = contentChannelId;
            int position = channels.indexOf(item);
            if (position == -1) {
                // An item missing from channels gets a full refresh and no recording call.
                notifyDataSetChanged();
                return;
            }
            epgCallback.scheduleRecording(selectedChannelId, recordDurationMinutes, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ChannelViewHolder) holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ChannelViewHolder channelHolder = (ChannelViewHolder) holder;
        if (payloads.isEmpty()) {
            bindHolder(channelHolder);
        } else {
            RecyclerView schedulesList = channelHolder.scheduleList;
            scrollToSelected(schedulesList);
        }
    }

    @Override
    public RecyclerHolder u(ViewGroup parent, int viewType) {
        View view = AppUtilsKt.inflateView(parent, R.layout.view_tablet_recycler_epg, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void bindChannel(ChannelViewHolder holder, ChannelItem channelItem) {
        ProviderLogoView providerLogoView = holder.providerLogoView;
        // The logo is loaded before the base bind, so it is shown even for a row whose empty
        // station id makes the base bind return early.
        providerLogoView.loadLogo(channelItem.getHomeChannelLogo(), channelItem.getChannelTitle(), true, false);
        super.bindChannel(holder, channelItem);
    }

    public void bindHolder(ChannelViewHolder holder) {
        // The holder's current adapter position picks the channel; it must be a valid index, and
        // it is −1 when the holder is not bound to a position.
        final ChannelItem channelItem = (ChannelItem) channels.get(holder.getAdapterPosition());
        bindChannel(holder, channelItem);
    }
}
