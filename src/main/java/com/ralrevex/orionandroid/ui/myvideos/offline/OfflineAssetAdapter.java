package com.ralrevex.orionandroid.ui.myvideos.offline;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import by.eltafen.android.xcore.callable.IRecyclerViewClickListener;

import com.ralrevex.orionandroid.viewmodel.offline.IOfflineListItem;

/** The offline assets list adapter; its rows are AssetViewHolders. */
public class OfflineAssetAdapter {

    /**
     * A row of the offline list. A tap reports the row's view, position and item to the listener
     * set at bind time (AbstractAssetAdapter swaps it when the selection mode changes).
     */
    public static class AssetViewHolder extends RecyclerView.ViewHolder {
        private IRecyclerViewClickListener listener;
        public IOfflineListItem item;

        public AssetViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(view, getAdapterPosition(), item);
                }
            });
        }

        public void setOnClickListener(IRecyclerViewClickListener<? extends IOfflineListItem> listener) {
            this.listener = listener;
        }
    }
}
