package com.ralrevex.m4w.ui.fragments.grid.picker;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of a filter picker, the selected one checked; a tap picks the row's item.
 */
public abstract class PickerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final PickerFragment<T> fragment;
    private final List<T> items = new ArrayList<>();
    private final T selected;

    protected PickerAdapter(PickerFragment<T> fragment, List<T> items, T selected) {
        this.fragment = fragment;
        this.items.addAll(items);
        this.selected = selected;
    }

    /** The row's text. */
    protected abstract String getTitle(T item);

    /** Whether the item is the selected one (by default, the same object or an equal one). */
    protected boolean isSelected(T item, T selected) {
        return item == selected || (item != null && item.equals(selected));
    }

    public void setData(List<T> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final T item = items.get(position);
        CheckedTextView row = (CheckedTextView) holder.itemView;
        row.setText(getTitle(item));
        row.setChecked(selected != null && isSelected(item, selected));
        row.setOnClickListener(v -> fragment.onItemPicked(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
