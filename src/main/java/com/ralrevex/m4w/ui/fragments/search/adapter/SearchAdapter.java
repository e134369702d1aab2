/*
 * Common base for the search result adapters. It fixes the holder type to SearchViewHolder over
 * the item type, and it makes each row holder a SearchItemViewHolder tied to this adapter, which
 * is also the item click listener.
 */
package com.ralrevex.m4w.ui.fragments.search.adapter;

import android.view.View;

import com.ralrevex.m4w.ui.adapter.base.BaseRecyclerViewAdapter;
import com.ralrevex.m4w.ui.adapter.holder.SearchViewHolder;
import com.ralrevex.m4w.ui.adapter.listener.OnItemClickListener;

import java.util.List;

public abstract class SearchAdapter<Data> extends BaseRecyclerViewAdapter<SearchViewHolder<Data>, Data> implements OnItemClickListener {

    public SearchAdapter() {
        super();
    }

    public SearchAdapter(List<Data> data) {
        super(data);
    }

    @Override
    public SearchViewHolder<Data> createViewHolder(View view, int viewType) {
        // Every view type gets the same holder class; only the layout chosen by a subclass
        // differs.
        return new SearchItemViewHolder<>(this, view);
    }

}
