/*
 * Provides the base RecyclerView adapter for short search lists. It keeps items in mItems,
 * inflates one text row with a remove icon per item, and leaves the row label and the diff rules
 * to subclasses through getItemText and createDiffCallback. setData calculates a diff against the
 * current items, swaps the contents and then dispatches the updates. Clicks on a row's text or
 * remove icon go to two optional listeners, with the adapter position and the item at it.
 */
package com.ralrevex.horizon.ui.search.garriNix;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import by.eltafen.android.xcore.callable.IRecyclerViewClickListener;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.orionandroid.utils.UiUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class SearchesDefaultViewAdapter<T> extends RecyclerView.Adapter<SearchesDefaultViewAdapter.SearchItemViewHolder> {
    private final boolean showRemoveIcon;
    private IRecyclerViewClickListener<T> itemClickListener;
    private IRecyclerViewClickListener<T> itemRemoveClickListener;
    /**
     * Live item list read by position. setData replaces its contents in place and never the
     * reference.
     */
    protected final List<T> mItems;

    SearchesDefaultViewAdapter(boolean showRemoveIcon) {
        this.showRemoveIcon = showRemoveIcon;
        mItems = new ArrayList<>();
        // With stable ids on, RecyclerView tracks rows through getItemId below, so row identity
        // comes from the label text.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public SearchesDefaultViewAdapter<T>.SearchItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item_think_analytics_default_searches, viewGroup, false);
        return new SearchItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchesDefaultViewAdapter.SearchItemViewHolder holder, int position) {
        holder.textView.setText(getItemText(position));
        // Set on every bind because holders are recycled between rows.
        UiUtil.setVisibility(holder.removeIcon, showRemoveIcon ? View.VISIBLE : View.GONE);
    }

    abstract String getItemText(int position);

    @Override
    public long getItemId(int position) {
        final String itemText = getItemText(position);
        // A null or empty label gets id 0, otherwise the String hash. Two rows with the same text,
        // such as two "news" entries, therefore share one id.
        return TextUtils.isEmpty(itemText) ? 0 : itemText.hashCode();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setData(final Collection<T> items) {
        // The callback must capture the old list before mItems is cleared, otherwise the diff
        // would see an empty old list.
        final DiffUtil.DiffResult diffUtil = DiffUtil.calculateDiff(createDiffCallback(items));
        mItems.clear();
        mItems.addAll(items);
        // Dispatch comes after mItems holds the new items, so rebinds triggered by the updates
        // read the new data.
        diffUtil.dispatchUpdatesTo(this);
    }

    public void setOnItemClickListener(IRecyclerViewClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemRemoveClickListener(IRecyclerViewClickListener<T> itemRemoveClickListener) {
        this.itemRemoveClickListener = itemRemoveClickListener;
    }

    @NonNull
    abstract DiffUtil.Callback createDiffCallback(Collection<T> items);

    /**
     * Inner, non-static class so onClick can reach the adapter's listeners and mItems.
     */
    final class SearchItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView textView;
        final View removeIcon;

        SearchItemViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.text_view);
            this.removeIcon = itemView.findViewById(R.id.remove_icon);
            textView.setOnClickListener(this);
            removeIcon.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            final int id = v.getId();
            final int position = getAdapterPosition();
            // The row can be removed or have its position pending a layout update. The click is
            // then ignored rather than indexing mItems with -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // One handler serves both views, so the clicked view's id picks the listener. A
            // listener that was never set turns the click into a no-op.
            if (id == R.id.text_view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, mItems.get(position));
                }
            } else if (id == R.id.remove_icon) {
                if (itemRemoveClickListener != null) {
                    itemRemoveClickListener.onItemClick(v, position, mItems.get(position));
                }
            }
        }
    }
}
