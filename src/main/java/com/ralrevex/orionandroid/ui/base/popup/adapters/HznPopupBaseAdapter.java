/*
 * Shared RecyclerView adapter for popup lists whose rows are (key, label) pairs.
 * onCreateViewHolder hands the row view to the subclass's getViewHolder, and onBindViewHolder
 * marks the one selected position and passes the pair's key and label to the holder.
 */
package com.ralrevex.orionandroid.ui.base.popup.adapters;

import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralrevex.ui.base.popup.HznPopupOnDismissListener;
import com.ralrevex.ui.base.popup.HznPopupOnItemClickListener;
import com.ralrevex.horizon.ui.base.popup.IHznPopupBaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class HznPopupBaseAdapter<Key> extends RecyclerView.Adapter<PopupViewHolder> implements IHznPopupBaseAdapter<Key> {
    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    protected List<Pair<Key, String>> mItems = Collections.emptyList();
    protected Context mContext;
    HznPopupOnItemClickListener<Key> onItemClickListener;
    HznPopupOnDismissListener       onDismissListener;
    /**
     * Defaults to 0, so the first row shows as selected until setSelected is called.
     */
    private int selectedPosition;

    HznPopupBaseAdapter(final Context context) {
        mContext = context;
    }

    @Override
    public PopupViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return getViewHolder(parent, viewType);
    }

    public abstract PopupViewHolder getViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(final PopupViewHolder holder, final int position) {
        // The whole pair becomes the row's tag, so code holding only the view can recover the key.
        holder.itemView.setTag(mItems.get(position));
        if (selectedPosition == position) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        holder.bind(mItems.get(position).first, mItems.get(position).second);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    protected Context getContext() {
        return mContext;
    }

    public void setSelected(final int position) {
        selectedPosition = position;
        // A full refresh rebinds both rows whose state changes; for example, moving from 0 to 3
        // clears row 0 and marks row 3.
        notifyDataSetChanged();
    }

    @Override
    public void setItems(final List<Pair<Key, String>> items) {
        // Copied so later edits to the caller's list don't reach the adapter; no change notice is
        // sent here.
        mItems = new ArrayList<>(items);
    }

    @Override
    public void setOnItemClickListener(@android.support.annotation.NonNull final HznPopupOnItemClickListener<Key> listener) {
        onItemClickListener = listener;
    }

    public void setOnDismissListener(@android.support.annotation.NonNull final HznPopupOnDismissListener listener) {
        onDismissListener = listener;
    }
}
