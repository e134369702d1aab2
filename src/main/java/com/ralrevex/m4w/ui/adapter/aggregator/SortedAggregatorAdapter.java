package com.ralrevex.m4w.ui.adapter.aggregator;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The content page's lanes in page order: each lane's data is shown by the view registered for
 * its type, whose holders get the view's click listeners.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SortedAggregatorAdapter extends RecyclerView.Adapter<BaseRepresentationViewHolder> {
    private final SparseArray<BaseRepresentationView> views = new SparseArray<>();
    private final TreeMap<ViewType, ResponseDataWrapper> lanes = new TreeMap<>();

    public void addRepresentationView(int type, BaseRepresentationView view) {
        views.put(type, view);
    }

    /** Adds the lane's data, or replaces what the lane showed. */
    public void addDataView(ViewType type, ResponseDataWrapper data) {
        boolean present = lanes.containsKey(type);
        lanes.put(type, data);
        int position = positionOf(type);
        if (present) {
            notifyItemChanged(position);
        } else {
            notifyItemInserted(position);
        }
    }

    public void removeDataView(ViewType type) {
        if (lanes.containsKey(type)) {
            int position = positionOf(type);
            lanes.remove(type);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        lanes.clear();
        notifyDataSetChanged();
    }

    private int positionOf(ViewType type) {
        return lanes.headMap(type).size();
    }

    private ViewType keyAt(int position) {
        return new ArrayList<>(lanes.keySet()).get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return keyAt(position).getType();
    }

    @Override
    public BaseRepresentationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRepresentationView view = views.get(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(view.getLayoutId(), parent, false);
        BaseRepresentationViewHolder holder = view.getRepresentationViewHolder(itemView);
        holder.setOnItemClickListener(view.getOnItemClickListener());
        holder.setOnMenuClickListener(view.getOnMenuClickListener());
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRepresentationViewHolder holder, int position) {
        holder.onBind(lanes.get(keyAt(position)));
    }

    @Override
    public int getItemCount() {
        return lanes.size();
    }

}
