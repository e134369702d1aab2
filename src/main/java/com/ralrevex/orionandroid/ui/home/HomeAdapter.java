/*
 * Joins lists of section configs into one list adapter, grouped by an integer view type. Positions
 * run through the groups in SparseArray key order, which is ascending. getItemViewType, getItem
 * and getRealPosition all walk the groups, subtracting each group's size until the position falls
 * inside one. getView then has that config inflate and bind the row at its position within the
 * group.
 */
package com.ralrevex.orionandroid.ui.home;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class HomeAdapter extends BaseAdapter {

    /**
     * Maps a view type key to its ordered configs; setting a key again replaces the whole list for
     * that type.
     */
    private SparseArray<List<HomeAdapter$HomeAdapterConfig>> configs = new SparseArray<>();

    public HomeAdapter(Context context, int viewType, List<HomeAdapter$HomeAdapterConfig> homeAdapterConfigs) {
        if (homeAdapterConfigs != null) {
            configs.put(viewType, homeAdapterConfigs);
        }
    }

    public void setAdapterConfig(int viewType, List<HomeAdapter$HomeAdapterConfig> homeAdapterConfigs) {
        configs.put(viewType, homeAdapterConfigs);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return configs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: type 0 has 2 configs and type 1 has 3. Position 3 is not below 2, so it becomes
        // 1; 1 is below 3, so type 1 is returned. Positions at or past getCount end the loop and
        // throw.
        for (int i = 0; i < configs.size(); i++) {
            int viewType = configs.keyAt(i);
            List<HomeAdapter$HomeAdapterConfig> homeAdapterConfig = configs.get(viewType);
            if (homeAdapterConfig.size() > position) {
                return viewType;
            } else {
                position = position - homeAdapterConfig.size();
            }
        }
        throw new IllegalStateException("wrong implementation, can't be happens");
    }

    // Converts an adapter position into the position inside its view type's config list.
    public int getRealPosition(int position) {
        // Uses the same walk as getItemViewType, so with groups of 2 and 3, position 3 maps to 1.
        // A position past the end returns what is left after every group has been subtracted.
        for (int i = 0; i < configs.size(); i++) {
            int viewType = configs.keyAt(i);
            List<HomeAdapter$HomeAdapterConfig> homeAdapterConfig = configs.get(viewType);
            if (homeAdapterConfig.size() > position) {
                return position;
            } else {
                position = position - homeAdapterConfig.size();
            }
        }
        return position;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < configs.size(); i++) {
            int viewType = configs.keyAt(i);
            List<HomeAdapter$HomeAdapterConfig> homeAdapterConfig = configs.get(viewType);
            // A null list counts as zero rows here.
            if (homeAdapterConfig != null) {
                count += homeAdapterConfig.size();
            }
        }
        return count;
    }

    @Override
    public HomeAdapter$HomeAdapterConfig getItem(int position) {
        for (int i = 0; i < configs.size(); i++) {
            int viewType = configs.keyAt(i);
            List<HomeAdapter$HomeAdapterConfig> homeAdapterConfig = configs.get(viewType);
            if (homeAdapterConfig.size() > position) {
                return homeAdapterConfig.get(position);
            } else {
                position = position - homeAdapterConfig.size();
            }
        }
        throw new IllegalStateException("wrong implementation, can't be happens");
    }

    @Override
    public long getItemId(int position) {
        // Ids are adapter positions, so they shift when groups are added or replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // A fresh row view is inflated on every call and convertView is not reused; the config
        // then binds that view at its position within the group.
        HomeAdapter$HomeAdapterConfig homeAdapterConfig = getItem(position);
        int realPosition = getRealPosition(position);
        View view = homeAdapterConfig.newView(realPosition);
        homeAdapterConfig.bindView(view, realPosition);
        return view;
    }
}
