/*
 * View holder that inflates a layout with the fragment's activity and caches the child views for
 * the given ids, so binders can fetch them by id without repeated lookups.
 */
package com.ralrevex.orionandroid.ui.tablet.home;

import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

public class TabletHomeFragment$HomeRecyclerViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;
    final TabletHomeFragment fragment;

    public TabletHomeFragment$HomeRecyclerViewHolder(TabletHomeFragment tabletHomeFragment, int layout,
                                                     int... ids) {
        super(LayoutInflater.from(tabletHomeFragment.getActivity())
                .inflate(layout, null));
        this.fragment = tabletHomeFragment;

        if (ids != null) {
            this.views = new SparseArray<View>(ids.length);

            for (int id : ids) {
                this.views.put(id, itemView.findViewById(id));
            }

        }

    }

    /**
     * Unchecked cast to the caller's type. Ids not passed to the constructor return null.
     */
    public <T> T getView(int id) {
        return (T) this.views.get(id);
    }
}
