/*
 * Shows recent search items in the shared recent-and-popular row layout. Unlike PopularAdapter,
 * each row gets two listeners, one for opening the item and one for deleting it.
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

public class RecentAdapter extends RecyclerView.Adapter<BaseSearchSectionViewHolder> {
    /**
     * Held by reference, so a delete handled by the caller must change this list and then notify
     * the adapter before the row disappears.
     */
    private final List<SearchItem> items;
    private final View.OnClickListener deleteListener;
    private final View.OnClickListener itemClickListener;
    private final Context context;

    public RecentAdapter(List<SearchItem> items, View.OnClickListener deleteListener, View.OnClickListener itemClickListener, Context context) {
        this.items = items;
        this.deleteListener = deleteListener;
        this.itemClickListener = itemClickListener;
        this.context = context;
    }

    @Override
    public BaseSearchSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseSearchSectionViewHolder(context, R.layout.adapter_item_search_recent_and_popular);
    }

    @Override
    public void onBindViewHolder(BaseSearchSectionViewHolder holder, int position) {
        // bindRecent takes the item listener before the delete listener, the reverse of the
        // constructor's order.
        holder.bindRecent(items.get(position), itemClickListener, deleteListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
