package com.ralrevex.m4w.ui.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of models: each row inflates the layout its subclass names for the view
 * type and gets its holder from createViewHolder.
 */
public abstract class BaseRecyclerViewAdapter<ViewHolder extends BaseRecyclerViewVH, Model> extends RecyclerView.Adapter<ViewHolder> {
    private final List<Model> data;

    public BaseRecyclerViewAdapter() {
        data = new ArrayList<>();
    }

    public BaseRecyclerViewAdapter(List<Model> data) {
        this.data = new ArrayList<>(data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return createViewHolder(itemView, viewType);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<Model> getData() {
        return data;
    }

    /** Adds the items at the end of the list (a next page joins the ones shown). */
    public void setData(List<Model> items) {
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public Model getItemByPosition(int position) {
        return data.get(position);
    }

    @LayoutRes
    public abstract int getItemLayoutId(int viewType);

    public abstract ViewHolder createViewHolder(View itemView, int viewType);
}
