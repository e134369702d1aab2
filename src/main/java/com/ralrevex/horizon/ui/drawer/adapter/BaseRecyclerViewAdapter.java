/*
 * Holds a list of models for a RecyclerView, inflates each row from a layout the subclass chooses,
 * and pairs every edit to the list with the matching RecyclerView change notice so the view stays
 * in step with the data. Subclasses supply the layout id and the holder factory.
 * onCreateViewHolder routes each holder's clicks through a shared debounce before passing them to
 * the holder.
 */
package com.ralrevex.horizon.ui.drawer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<ViewHolder extends BaseRecyclerViewHolder, Model> extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Click debounce: lastClickTime is shared by all holders of this adapter. A click on any row
     * within 300 ms of the last accepted click is dropped, and so is one within 300 ms of
     * construction, since the time starts at creation.
     */
    private final long clickDebounceMillis = 300;
    private long lastClickTime = System.currentTimeMillis();
    private List<Model> data = new ArrayList<>();

    protected BaseRecyclerViewAdapter() {
    }

    public BaseRecyclerViewAdapter(List<Model> data) {
        // Copies the list, so later changes to the caller's list do not reach the adapter without
        // a notify call.
        this.data = new ArrayList<>(data);
    }

    @Override
    public final ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(getItemLayoutId(viewType), parent, false);
        final ViewHolder viewHolder = createViewHolder(itemView, viewType);
        // Example: after a click accepted at 1000 ms, a click at 1250 gives 250 < 300 and is
        // ignored, while one at 1310 passes and becomes the new reference time.
        viewHolder.onItemClickListener = (view, position) -> {
            final long currentTime = System.currentTimeMillis();
            final long timeSinceLastClick = currentTime - lastClickTime;
            if (timeSinceLastClick < clickDebounceMillis) {
                return;
            }
            lastClickTime = currentTime;

            viewHolder.onItemClick(view, position);
        };
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @LayoutRes
    public abstract int getItemLayoutId(int viewType);

    public List<Model> getData() {
        return data;
    }

    public void setData(final List<Model> data) {
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addDataToBeginning(final Collection<Model> data) {
        // Inserting at 0 shifts the existing rows down, and the range notice covers exactly the
        // new items at positions 0 to size - 1.
        this.data.addAll(0, data);
        notifyItemRangeInserted(0, data.size());
    }

    public void addData(final Collection<Model> data) {
        // The count is read before addAll, so it is the index of the first appended item.
        final int position = getItemCount();
        this.data.addAll(data);
        notifyItemRangeInserted(position, data.size());
    }

    public void addItem(final int position, final Model model) {
        data.add(position, model);
        notifyItemInserted(position);
    }

    public void removeItem(Model item) {
        // The index is taken before removal because it cannot be found once the item is gone. Only
        // the first equal element is removed.
        final int index = data.indexOf(item);
        if (this.data.remove(item)) {
            notifyItemRemoved(index);
        }
    }

    public void removeItem(final int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public Model getItemByPosition(final int position) {
        return data.get(position);
    }

    /**
     * Factory method that should return {@link ViewHolder}
     */
    public abstract ViewHolder createViewHolder(View itemView, int viewType);
}
