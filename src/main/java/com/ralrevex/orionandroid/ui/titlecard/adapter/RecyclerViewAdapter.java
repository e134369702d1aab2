/*
 * Base RecyclerView adapter that puts a list of header views ahead of a list of ContentValues
 * rows; subclasses supply the row holder and its binding. Adapter positions below headers.size()
 * are headers, and later positions map to data indexes by subtracting the header count. Each
 * header's hashCode serves as its view type and as its key in headerViews, which lets
 * onCreateViewHolder find the header for a type; every data row uses type -1. Row clicks go
 * through one shared listener that maps the tagged position back to the data item.
 */
package com.ralrevex.orionandroid.ui.titlecard.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import by.eltafen.android.xcore.callable.IRecyclerViewClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<IRecyclerViewHeader> headers = new ArrayList<>();
    /**
     * Keyed by header hashCode, the same value getItemViewType returns, so every add and remove
     * updates it together with headers.
     */
    private final SparseArray<IRecyclerViewHeader> headerViews = new SparseArray<>();
    /**
     * Reads the adapter position stored as the tag in onBindViewHolder. With 2 headers, tag 5
     * becomes data index 3, and the size check drops clicks whose index is past the current items.
     */
    private final View.OnClickListener itemClickListener = v -> {
        if (this.recyclerViewClickListener != null) {
            int position = (Integer) v.getTag();
            int dataPosition = toDataPosition(position);
            if (this.items.size() > dataPosition) {
                ContentValues item = this.items.get(dataPosition);
                this.recyclerViewClickListener.onItemClick(v, dataPosition, item);
            }
        }
    };

    private final List<ContentValues> items = new ArrayList<ContentValues>();
    private final Context context;
    private final int layoutResId;
    private IRecyclerViewClickListener<ContentValues> recyclerViewClickListener;

    public RecyclerViewAdapter(final Context context,
                               final int layoutResId,
                               final Collection<ContentValues> items,
                               final IRecyclerViewClickListener<ContentValues> recyclerViewClickListener) {
        if (items != null) {
            this.items.addAll(items);
        }
        this.layoutResId = layoutResId;
        this.context = context;
        this.recyclerViewClickListener = recyclerViewClickListener;
    }

    public RecyclerViewAdapter(final Context context,
                               final int layoutResId,
                               final Collection<ContentValues> items) {
        this(context, layoutResId, items, null);
    }

    public void setRecyclerViewClickListener(final IRecyclerViewClickListener<ContentValues> recyclerViewClickListener) {
        this.recyclerViewClickListener = recyclerViewClickListener;
    }

    public int getHeadersCount() {
        return headers.size();
    }

    /**
     * A position past the end is clamped to an append: with 2 headers, position 5 inserts at index
     * 2. A header that is already present is left where it is.
     */
    public void addHeader(final int position, IRecyclerViewHeader recyclerViewHeader) {
        if (recyclerViewHeader == null) {
            return;
        }
        int usePosition = position;
        if (headers.size() < position) {
            usePosition = headers.size();
        }
        if (!headers.contains(recyclerViewHeader)) {
            headers.add(usePosition, recyclerViewHeader);
            headerViews.put(recyclerViewHeader.hashCode(), recyclerViewHeader);
            notifyDataSetChanged();
        }
    }

    public void addHeader(IRecyclerViewHeader recyclerViewHeader) {
        if (recyclerViewHeader == null) {
            return;
        }
        if (!headers.contains(recyclerViewHeader)) {
            headers.add(recyclerViewHeader);
            headerViews.put(recyclerViewHeader.hashCode(), recyclerViewHeader);
            notifyDataSetChanged();
        }
    }

    public void removeHeader(IRecyclerViewHeader recyclerViewHeader) {
        if (recyclerViewHeader == null) {
            return;
        }
        int index = headers.indexOf(recyclerViewHeader);
        if (index >= 0) {
            headers.remove(index);
            headerViews.remove(recyclerViewHeader.hashCode());
            notifyDataSetChanged();
        }
    }

    public void clearHeaders() {
        headers.clear();
        headerViews.clear();
        notifyDataSetChanged();
    }

    public abstract void bindViewHolder(RecyclerView.ViewHolder viewHolder, ContentValues item, int position);

    public abstract RecyclerView.ViewHolder getHolder(View view);

    @Override
    public int getItemCount() {
        return items.size() + headers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return headers.get(position).hashCode();
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type -1, or a type with no registered header, falls back to inflating layoutResId and
        // wrapping it through getHolder.
        if (viewType != -1) {
            IRecyclerViewHeader recyclerViewHeader = headerViews.get(viewType);
            if (recyclerViewHeader != null) {
                return recyclerViewHeader.getViewHolder(context, parent);
            }
        }
        View v = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return getHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != -1) {
            // Header views get no row click handling. Rows store their adapter position as the tag
            // so itemClickListener can turn it back into a data index.
            holder.itemView.setOnClickListener(null);
            IRecyclerViewHeader recyclerViewHeader = headers.get(position);
            recyclerViewHeader.onBindViewHolder(holder);
        } else {
            holder.itemView.setOnClickListener(itemClickListener);
            holder.itemView.setTag(position);
            // Subclasses receive the data index, not the adapter position, together with the item.
            bindViewHolder(holder, items.get(toDataPosition(position)), toDataPosition(position));
        }
    }

    /**
     * Replaces the whole list, and null leaves it empty. Each change redraws everything through
     * notifyDataSetChanged.
     */
    public void updateItems(Collection<ContentValues> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    private int toDataPosition(final int position) {
        return position - headers.size();
    }
}
