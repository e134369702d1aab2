/*
 * Base adapter that keeps its own list of models and leaves layout choice and holder creation to
 * subclasses. Every holder it creates gets a ThrottledClickListener that points back at the
 * holder, so a row click goes from ItemViewHolder.onClick through the throttle to the holder's
 * onItemClick.
 */
package app.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<ViewHolder extends ItemViewHolder, Model>
        extends RecyclerView.Adapter {

    public List<Model> items = new ArrayList<>();
    /**
     * Starts at construction time, so clicks within 300 ms of creating the adapter are dropped;
     * every holder of this adapter shares this one timestamp.
     */
    public long lastClickTime = System.currentTimeMillis();

    public BaseRecyclerAdapter(List<Model> items) {

        // Copies the given list, so later changes to the caller's list do not show here.
        this.items = new ArrayList<Model>(items);
    }

    public BaseRecyclerAdapter() {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(getLayoutRes(viewType), parent, false);

        ViewHolder viewHolder = createItemViewHolder(view, viewType);

        // The holder is both the click source and the delegate, so the throttle sits between them.
        viewHolder.listener = new ThrottledClickListener(this, viewHolder);
        return viewHolder;
    }

    public Model getItem(int position) {
        return items.get(position);
    }

    public abstract int getLayoutRes(int viewType);
    public abstract ViewHolder createItemViewHolder(View view, int viewType);
}
