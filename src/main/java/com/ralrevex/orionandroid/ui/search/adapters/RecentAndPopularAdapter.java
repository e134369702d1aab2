/*
 * Outer list of itemCount rows, each inflated as an embedded recycler that the holder fills with
 * either the recent or the popular list. The row count is fixed at construction and does not
 * follow the sizes of the lists.
 */
package com.ralrevex.orionandroid.ui.search.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.search.SearchItem;
import com.ralrevex.orionandroid.ui.search.holders.RecentAndPopularViewHolder;

import java.util.List;

public class RecentAndPopularAdapter extends RecyclerView.Adapter<RecentAndPopularViewHolder> {
    private final List<SearchItem> recentItems;
    private final List<SearchItem> popularItems;
    private final View.OnClickListener popularClickListener;
    private final View.OnClickListener recentClickListener;
    private final View.OnClickListener recentDeleteListener;
    private final int itemCount;
    private final Context context;
    private final boolean isCompact;

    public RecentAndPopularAdapter(Context context, List<SearchItem> recentItems, List<SearchItem> popularItems, View.OnClickListener popularClickListener, View.OnClickListener recentClickListener, View.OnClickListener recentDeleteListener, int itemCount) {
        this.context = context;
        this.recentItems = recentItems;
        this.popularItems = popularItems;
        this.popularClickListener = popularClickListener;
        this.recentClickListener = recentClickListener;
        this.recentDeleteListener = recentDeleteListener;
        this.itemCount = itemCount;
        // Compact mode is chosen only for a single-row layout and is passed to every bind.
        isCompact = this.itemCount == 1;
    }

    @Override
    public RecentAndPopularViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, since RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_embedded_recycler_view, parent, false);
        return new RecentAndPopularViewHolder(view, context, itemCount);
    }

    @Override
    public void onBindViewHolder(RecentAndPopularViewHolder holder, int position) {
        // Row 0 shows recent items if there are any; every other row, and row 0 when recent is
        // empty, shows popular items if there are any. Example: itemCount 2 with both lists filled
        // gives recent then popular, and itemCount 1 with no recent items gives popular alone in
        // compact mode.
        if (position == 0 && itemCount != 0 && !recentItems.isEmpty()) {
            holder.bindRecent(recentItems, popularClickListener, recentClickListener, recentDeleteListener, isCompact);
        } else if (itemCount != 0 && !popularItems.isEmpty()) {
            holder.bindPopular(popularItems, popularClickListener, isCompact);
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }
}
