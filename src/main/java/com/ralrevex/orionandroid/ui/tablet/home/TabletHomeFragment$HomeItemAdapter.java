/*
 * Base adapter for one horizontal row of home items. Each view holder inflates the single-item
 * layout and caches its icon and title, and the binding of each item is left to the subclass's
 * onBind.
 */
package com.ralrevex.orionandroid.ui.tablet.home;

import android.content.ContentValues;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralrevex.orionandroid.R;

import java.util.List;

public abstract class TabletHomeFragment$HomeItemAdapter extends RecyclerView.Adapter<TabletHomeFragment$HomeRecyclerViewHolder> {
    final TabletHomeFragment fragment;
    /**
     * Callers assign this directly before attaching the adapter. A null list counts as an empty
     * row.
     */
    List<ContentValues> items;

    public TabletHomeFragment$HomeItemAdapter(TabletHomeFragment tabletHomeFragment) {
        this.fragment = tabletHomeFragment;
    }

    @Override
    public TabletHomeFragment$HomeRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabletHomeFragment$HomeRecyclerViewHolder(this.fragment, R.layout.item_home_layout, R.id.ivIcon, R.id.tvTitle);
    }

    @Override
    public void onBindViewHolder(TabletHomeFragment$HomeRecyclerViewHolder holder, int position) {
        // A position past the end of the list is skipped instead of bound.
        if (this.items != null && position < this.items.size()) {
            onBind(this.items.get(position), holder, position);
        }
    }

    public abstract void onBind(ContentValues values, TabletHomeFragment$HomeRecyclerViewHolder holder, int i);

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }
}
