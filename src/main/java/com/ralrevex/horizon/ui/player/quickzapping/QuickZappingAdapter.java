/*
 * Shows a strip of channels for quick zapping. Each row has the channel logo and name, the title
 * and time of the focused programme, and an icon shown only for third-party channels. Every value
 * is looked up by position in an IZappingModel, and one position is highlighted. A tap highlights
 * the row through setSelectedPosition and then reports the position to the IChannelClick listener.
 * updateData swaps the model and rebinds every row.
 */
package com.ralrevex.horizon.ui.player.quickzapping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.views.ProviderLogoView;
import com.ralrevex.orionandroid.viewmodel.watchtv.ILazyProgrammeTiles;
import com.ralrevex.orionandroid.viewmodel.watchtv.IProgrammeTile;
import com.ralrevex.orionandroid.viewmodel.watchtv.IZappingModel;

public class QuickZappingAdapter extends RecyclerView.Adapter<QuickZappingAdapter.ChannelItemHolder> {
    private IZappingModel zappingModel;
    @ColorInt
    private final int selectedColor;
    @ColorInt
    private final int unselectedTimeColor;
    @ColorInt
    private final int unselectedTitleColor;

    /**
     * -1 means no row is highlighted; it is package-visible and is also changed by
     * setSelectedPosition.
     */
    int selectedPosition = -1;
    private final IChannelClick channelClickListener;


    /**
     * One listener serves every row and finds its row through the view's RecyclerView layout
     * params. Taps are ignored when no listener is set or the params are of another type.
     */
    private final View.OnClickListener clickListener = view -> {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (QuickZappingAdapter.this.channelClickListener != null && layoutParams instanceof RecyclerView.LayoutParams) {
            int layoutPosition = ((RecyclerView.LayoutParams)layoutParams).getViewAdapterPosition();
            // NO_POSITION is returned while the row's adapter position is not known, for example
            // during a pending data change, and such taps are dropped.
            if (layoutPosition != RecyclerView.NO_POSITION) {
                setSelectedPosition(layoutPosition);
                // The highlight changes before the listener runs, so the listener already sees the
                // new selectedPosition.
                QuickZappingAdapter.this.channelClickListener.onChannelClick(layoutPosition);
            }
        }
    };

    public QuickZappingAdapter(IChannelClick channelClickListener, IZappingModel zappingModel, int selectedPosition) {
        this.zappingModel = zappingModel;
        this.selectedPosition = selectedPosition;
        this.channelClickListener = channelClickListener;
        // The three colours are resolved once here rather than on each bind.
        final Context context = ContextHolder.get();
        selectedColor = ContextCompat.getColor(context, R.color.Interaction);
        unselectedTimeColor = ContextCompat.getColor(context, R.color.Gloom);
        unselectedTitleColor = ContextCompat.getColor(context, R.color.Moonlight);
    }

    @Override
    public ChannelItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quick_zapping_item, parent, false);
        return new ChannelItemHolder(inflate, clickListener);
    }

    @Override
    public void onBindViewHolder(ChannelItemHolder holder, int position) {
        final ILazyProgrammeTiles programTiles = zappingModel.getProgramTiles(position);
        // Title and time come from the tile at the programme list's focused index, not from the
        // first tile.
        final IProgrammeTile currentProgramTitle = programTiles.getByIndex(programTiles.getFocusedIndex());
        holder.logoView.showProvider(zappingModel.getChannelLogo(position), zappingModel.getChannelName(position));
        // The selected row uses one colour for both title and time, while other rows use separate
        // title and time colours.
        if (selectedPosition == position) {
            holder.titleView.setTextColor(selectedColor);
            holder.timeView.setTextColor(selectedColor);
        } else {
            holder.titleView.setTextColor(unselectedTitleColor);
            holder.timeView.setTextColor(unselectedTimeColor);
        }
        holder.timeView.setText(currentProgramTitle.getTimeIndication());
        holder.titleView.setText(currentProgramTitle.getTitle());
        if (zappingModel.isThirdPartyChannel(position)) {
            holder.thirdPartyIcon.setVisibility(View.VISIBLE);
        } else {
            holder.thirdPartyIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return zappingModel.size();
    }

    /**
     * Rebinds only the old and new rows. For example, moving from 3 to 5 calls
     * notifyItemChanged(3) and then notifyItemChanged(5), so row 3 returns to the unselected
     * colours. Repeating the current position returns without any rebind.
     */
    public void setSelectedPosition(int position) {
        if (position == selectedPosition) {
            return;
        }
        int mLastSelectedItem = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(mLastSelectedItem);
        notifyItemChanged(position);
    }

    /**
     * selectedPosition is left unchanged, so the highlight stays on the same index in the new
     * model.
     */
    public void updateData(IZappingModel newZappingModel) {
        zappingModel = newZappingModel;
        notifyDataSetChanged();
    }

    public interface IChannelClick {
        void onChannelClick(int position);
    }

    static final class ChannelItemHolder extends RecyclerView.ViewHolder {
        final ProviderLogoView logoView;
        final TextView titleView;
        final TextView timeView;
        final View thirdPartyIcon;

        private ChannelItemHolder(View itemView, View.OnClickListener mClickListener) {
            super(itemView);
            itemView.setOnClickListener(mClickListener);
            logoView = (ProviderLogoView) itemView.findViewById(R.id.channel_item_logo);
            titleView = (TextView) itemView.findViewById(R.id.channel_item_title);
            timeView = (TextView) itemView.findViewById(R.id.channel_item_time);
            thirdPartyIcon = itemView.findViewById(R.id.channel_item_third_party_icon);
        }

    }
}
