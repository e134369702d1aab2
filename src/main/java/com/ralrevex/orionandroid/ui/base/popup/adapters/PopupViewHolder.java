package com.ralrevex.orionandroid.ui.base.popup.adapters;

import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrevex.ui.base.popup.HznPopupOnItemClickListener;

/**
 * One row of a popup list. A tap tells the adapter's item click listener the key and label of the
 * row (the pair onBindViewHolder keeps as the row's tag), then its dismiss listener.
 */
public abstract class PopupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final HznPopupBaseAdapter<?> adapter;

    PopupViewHolder(final HznPopupBaseAdapter<?> adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(this);
    }

    public abstract void bind(Object key, String title);

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onClick(final View view) {
        final Pair<Object, String> item = (Pair<Object, String>) view.getTag();
        final HznPopupOnItemClickListener listener = adapter.onItemClickListener;
        if (listener != null && item != null) {
            listener.onItemClick(item.first, item.second);
        }
        if (adapter.onDismissListener != null) {
            adapter.onDismissListener.onDismiss();
        }
    }
}
