/*
 * Shows a list of key/label pairs in a RecyclerView popup and highlights one selected row. Each
 * bound row carries its pair as the view tag, and the holder's click handler reads that tag back
 * to tell the item listener and the subclass hook, then fires the dismiss listener. Subclasses
 * supply the row holders and react to clicks through the two abstract methods.
 */
package com.ralrevex.ui.base.popup.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.ui.base.popup.HznPopupOnDismissListener;
import com.ralrevex.ui.base.popup.HznPopupOnItemClickListener;
import com.ralrevex.ui.base.popup.IHznPopupBaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class HznPopupBaseAdapter<Key> extends RecyclerView.Adapter<HznPopupBaseAdapter.BaseViewHolder>
        implements IHznPopupBaseAdapter<Key> {

    /**
     * Starts empty, so the item count is 0 until setItems is called.
     */
    protected List<Pair<Key, String>> mItems = Collections.emptyList();
    protected Context mContext;
    private HznPopupOnItemClickListener<Key> onItemClickListener;
    private HznPopupOnDismissListener onDismissListener;
    /**
     * Defaults to 0, so the first row shows as selected until setSelected is called.
     */
    private int selectedPosition;

    protected HznPopupBaseAdapter(Context context) {mContext = context;}

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return getViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int pos) {
        // The tag must be set here because onClick reads the pair back from the clicked view
        // rather than from mItems.
        holder.itemView.setTag(mItems.get(pos));
        if(selectedPosition == pos) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        // The row's key and label are passed to the holder, which renders them.
        holder.setItem(mItems.get(pos).first, mItems.get(pos).second, pos);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public Context getContext() {
        return mContext;
    }

    public void setSelected(int pos) {
        selectedPosition = pos;
        // Rebinds every row, so the old selection is cleared and the new one is set in one pass.
        notifyDataSetChanged();
    }

    @Override
    public void setItems(List<Pair<Key, String>> items) {
        // Copies the list, so changes the caller makes afterward don't reach the adapter.
        mItems = new ArrayList<>(items);
    }

    @Override
    public void setOnItemClickListener(@NonNull HznPopupOnItemClickListener<Key> listener) {
        onItemClickListener = listener;
    }

    public void setOnDismissListener(@NonNull HznPopupOnDismissListener listener) {onDismissListener = listener;}

    public abstract BaseViewHolder getViewHolder(final ViewGroup parent, final int viewType);

    public abstract void onItemClicked(final Key key, final int position);

    public abstract class BaseViewHolder<K> extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected BaseViewHolder(View itemView){
            super(itemView);
            itemView.setOnClickListener(this);
        }
        public abstract void setItem(K key, String itemName, int position);

        @Override
        @SuppressWarnings("unchecked")
        public void onClick(View v) {
            // The subclass hook runs only when a click listener is set.
            if (onItemClickListener != null) {
                Pair<Key, String> item = (Pair<Key, String>) v.getTag();
                onItemClickListener.onItemClick(item.first, item.second);
                onItemClicked(item.first, getAdapterPosition());
            }
            // The dismiss listener runs on every click, even when no item listener is set.
            if(onDismissListener != null) {onDismissListener.onDismiss();}
        }
    }

}
