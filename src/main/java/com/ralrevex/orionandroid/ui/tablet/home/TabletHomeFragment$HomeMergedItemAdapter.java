/*
 * Adapter that shows several lists back to back in one row, using the merged item layout, which
 * also has a date view. The item view type picks the list, and the flat position is made relative
 * to that list before the subclass binds the item.
 */
package com.ralrevex.orionandroid.ui.tablet.home;

import android.content.ContentValues;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralrevex.orionandroid.R;

import java.util.List;

public abstract class TabletHomeFragment$HomeMergedItemAdapter extends RecyclerView.Adapter<TabletHomeFragment$HomeRecyclerViewHolder> {
    final TabletHomeFragment fragment;
    /**
     * Order matters here: list i serves view type i + 1, and the sizes of earlier lists shift the
     * positions of later ones.
     */
    private final List<ContentValues>[] lists;

    public TabletHomeFragment$HomeMergedItemAdapter(TabletHomeFragment abTabletHomeFragment, List<ContentValues>... additionalvalues) {
        this.fragment = abTabletHomeFragment;
        this.lists = additionalvalues;
    }

    @Override
    public TabletHomeFragment$HomeRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabletHomeFragment$HomeRecyclerViewHolder(this.fragment, R.layout.item_home_merged_layout, R.id.ivIcon, R.id.tvTitle,
                R.id.tvDate);
    }

    @Override
    public void onBindViewHolder(TabletHomeFragment$HomeRecyclerViewHolder holder, int position) {
        // Relies on getItemViewType returning a 1-based index into lists.
        int type = getItemViewType(position);

        if (this.lists != null && type - 1 < this.lists.length) {
            List<ContentValues> list = this.lists[type - 1];

            if (type - 1 > 0) {

                // position becomes relative to the list of this view type
                for (int i = 0; i < type - 1; i++) {
                    // Example: with lists of sizes 3 and 5, position 4 with type 2 becomes 4 - 3 =
                    // 1 in the second list.
                    position -= lists[i].size();
                }

            }

            if (list != null && position < list.size()) {
                onBind(holder, list.get(position), position, type);
            }
        }
    }

    public abstract void onBind(TabletHomeFragment$HomeRecyclerViewHolder holder, ContentValues values, int position, int type);

    @Override
    public int getItemCount() {
        int count = 0;

        for (List<ContentValues> value : lists) {

            if (value != null) {
                count += value.size();
            }

        }

        return count;
    }
}
