/*
 * Supplies a list header that is itself a horizontal row of seasons. The row view is inflated on
 * the first getViewHolder call and reused after that. That first call also installs the horizontal
 * layout manager and the season adapter, and it records the inner RecyclerView. Selection goes to
 * the adapter and scrolling goes to that inner list, so scrolling only works once the header view
 * exists or setRecyclerView was called.
 */
package com.ralrevex.orionandroid.ui.titlecard;

import android.content.ContentValues;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.eltafen.android.xcore.callable.IRecyclerViewClickListener;

import com.ralrevex.horizon.ui.CustomLinearLayoutManager;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.titlecard.adapter.IRecyclerViewHeader;
import com.ralrevex.orionandroid.ui.titlecard.adapter.SeasonSelectorAdapter;

import java.util.List;

public class SeasonSelectorRecyclerHeader implements IRecyclerViewHeader {

    private SeasonSelectorAdapter adapter;
    private Context context;
    private RecyclerView recyclerView;
    private View headerView;

    public SeasonSelectorRecyclerHeader(final Context context, final SeasonSelectorAdapter adapter) {
        this.adapter = adapter;
        this.context = context;
    }

    /** The header of the given seasons, one text row each; a picked season goes to the listener. */
    public SeasonSelectorRecyclerHeader(final Context context, final List<ContentValues> seasons, final IRecyclerViewClickListener<ContentValues> listener) {
        // The chained constructor sets the adapter field, so the listener can be attached on the
        // next line.
        this(context, new SeasonSelectorAdapter(context, android.R.layout.simple_list_item_1, seasons));
        adapter.setRecyclerViewClickListener(listener);
    }

    public void setSelected(final int pos) {
        adapter.setSelectedPosition(pos);
    }

    public void scrollToPosition(final int pos) {
        // Before the header is inflated or setRecyclerView is called there is no list, and the
        // call does nothing.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(pos);
        }
    }

    public void setRecyclerView(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder) {

    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(final Context context, final ViewGroup parent) {
        if (headerView == null) {
            headerView = LayoutInflater.from(context).inflate(R.layout.watchlist_row, parent, false);
            RecyclerView recyclerView = (RecyclerView) headerView.findViewById(R.id.watchlist_grid);
            // Uses the context given to the constructor, not the one passed in here.
            recyclerView.setLayoutManager(new CustomLinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
            this.recyclerView = recyclerView;
        }
        return new SeasonSelectorViewHolder(this, headerView);
    }
}
