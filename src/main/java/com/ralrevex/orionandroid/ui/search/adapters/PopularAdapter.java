/*
 * Shows popular search items in the recent-and-popular row layout, and each one is bound through
 * bindPopular with one shared click listener.
 */
package com.ralrevex.orionandroid.ui.search.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.search.SearchItem;
import com.ralrevex.orionandroid.ui.search.holders.BaseSearchSectionViewHolder;

import java.util.List;

public class PopularAdapter extends RecyclerView.Adapter<BaseSearchSectionViewHolder> {
    /**
     * Held by reference, and the adapter never changes it, so updates and change notifications are
     * the caller's job.
     */
    private final List<SearchItem> items;
    private final View.OnClickListener clickListener;
    private final Context context;

    public PopularAdapter(List<SearchItem> items, View.OnClickListener clickListener, Context context) {
        this.items = items;
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public BaseSearchSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as RecentAdapter; only the bind call differs, and viewType is
        // ignored.
        return new BaseSearchSectionViewHolder(context, R.layout.adapter_item_search_recent_and_popular);
    }

    @Override
    public void onBindViewHolder(BaseSearchSectionViewHolder holder, int position) {
        holder.bindPopular(items.get(position), clickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
