package com.ralrevex.horizon.ui.drawer.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holder whose item clicks go through the adapter's listener (debounced there) to onItemClick. */
public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    public OnItemClickListener onItemClickListener;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        });
    }

    public abstract void onItemClick(View view, int position);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
