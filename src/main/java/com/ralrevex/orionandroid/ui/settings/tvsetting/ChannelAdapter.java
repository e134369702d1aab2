package com.ralrevex.orionandroid.ui.settings.tvsetting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import by.eltafen.android.xcore.callable.IRecyclerViewClickListener;

import com.ralrevex.orionandroid.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Base of the TV settings channel lists: the items, their order (a drag moves an item) and the
 * channel row's views (adapter_item_tv_settings_channel). Subclasses create and bind the rows.
 */
public abstract class ChannelAdapter<T, VH extends ChannelAdapter.ChannelsViewHolder> extends RecyclerView.Adapter<VH> {
    protected final List<T> mItems;
    protected final IRecyclerViewClickListener<T> mListener;
    private final LayoutInflater layoutInflater;

    public ChannelAdapter(Context context, Collection<T> items, IRecyclerViewClickListener<T> listener) {
        layoutInflater = LayoutInflater.from(context);
        mItems = new ArrayList<>(items);
        mListener = listener;
    }

    protected LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public List<T> getItems() {
        return mItems;
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    public void updateItems(Collection<T> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void onItemMove(int fromPosition, int toPosition) {
        Collections.swap(mItems, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ChannelsViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mOutOfHomeIcon;
        public final ImageView mLogoView;
        public final TextView mChannelNameView;
        public final View mVisibilityCheckbox;
        public final View mMoveIconView;

        public ChannelsViewHolder(View itemView) {
            super(itemView);
            mOutOfHomeIcon = itemView.findViewById(R.id.channel_item_out_of_home_view);
            mLogoView = itemView.findViewById(R.id.channel_item_logo_view);
            mChannelNameView = itemView.findViewById(R.id.channel_item_title_view);
            mVisibilityCheckbox = itemView.findViewById(R.id.channel_item_visibility_view);
            mMoveIconView = itemView.findViewById(R.id.channel_item_move_view);
        }
    }
}
