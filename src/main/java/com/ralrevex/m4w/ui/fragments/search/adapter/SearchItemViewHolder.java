package com.ralrevex.m4w.ui.fragments.search.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.m4w.ui.adapter.holder.SearchViewHolder;
import com.ralrevex.m4w.ui.adapter.listener.OnItemClickListener;

/**
 * The one holder of the search result rows: a tap on the row goes to the adapter with the row's
 * position.
 */
final class SearchItemViewHolder<Data> extends SearchViewHolder<Data> implements View.OnClickListener {
    private final OnItemClickListener listener;

    SearchItemViewHolder(OnItemClickListener listener, View itemView) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            listener.onClick(v, position);
        }
    }
}
