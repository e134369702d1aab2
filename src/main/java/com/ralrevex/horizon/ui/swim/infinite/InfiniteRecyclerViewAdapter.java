/*
 * Repeats a fixed list across Integer.MAX_VALUE adapter positions, mapping each position back to a
 * list index before binding. The list must be non-empty, because the modulo divides by its size.
 */
package com.ralrevex.horizon.ui.swim.infinite;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class InfiniteRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, Model> extends RecyclerView.Adapter<VH> {

    private final List<Model> items;

    public InfiniteRecyclerViewAdapter(List<Model> listItems) {
        items = listItems;
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        // For example, position 1073741822 with 5 items binds index 2.
        final int relativePosition = position % getRealCount();
        onBindViewHolder(holder, items.get(relativePosition), relativePosition);
    }

    @Override
    public final int getItemCount() {
        return Integer.MAX_VALUE;
    }

    public final int getRealCount() {
        return items.size();
    }

    public abstract void onBindViewHolder(VH holder, Model item, int relativePosition);

}
