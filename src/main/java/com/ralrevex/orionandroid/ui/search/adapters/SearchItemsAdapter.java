/*
 * Displays one kind of search result per instance, chosen by the layout id given at construction.
 * The same id sets the row layout in onCreateViewHolder and selects the typed bind call in
 * onBindViewHolder. Items are held in a private copy, which update replaces as a whole.
 */
package com.ralrevex.orionandroid.ui.search.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.search.holders.BaseSearchSectionViewHolder;
import com.ralrevex.orionandroid.xcore.gson.search.SolroLinEntry;
import com.ralrevex.orionandroid.xcore.gson.search.ProviderEntry;
import com.ralrevex.orionandroid.xcore.gson.search.TvProgramEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter serves several result kinds. layoutId picks both the row layout and the bind call,
 * so T must match it: SolroLinEntry, ProviderEntry, TvProgramEntry, Channel or Video.
 */
public class SearchItemsAdapter<T> extends RecyclerView.Adapter<BaseSearchSectionViewHolder> {
    private final Context context;
    /**
     * Not final because update swaps in a new copy; because it is a copy, later edits to the
     * caller's list have no effect here.
     */
    private List<T> items;
    private final View.OnClickListener clickListener;
    private final int layoutId;

    public SearchItemsAdapter(Context context, List<T> items, View.OnClickListener clickListener, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = new ArrayList<>(items);
        this.clickListener = clickListener;
    }

    @Override
    public BaseSearchSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseSearchSectionViewHolder(context, layoutId);
    }

    @Override
    public void onBindViewHolder(BaseSearchSectionViewHolder holder, int position) {
        // Each branch casts the item to the type its layout expects, so a mismatch throws
        // ClassCastException at bind time, and a layoutId outside these five leaves the row
        // unbound.
        switch (layoutId) {
            case R.layout.adapter_search_item:
                // Four localized strings are looked up on every bind and handed to the holder
                // together with the entry.
                holder.bindSolroLin((SolroLinEntry) items.get(position),
                        context.getString(R.string.SEARCH_SERIES_EP),
                        context.getString(R.string.SEARCH_SEASON_SHORT),
                        context.getString(R.string.SEARCH_SEASON),
                        context.getString(R.string.EPISODES_SEARCH_NOCAPS),
                        clickListener);
                break;
            case R.layout.adapter_search_item_provider:
                holder.bindProvider((ProviderEntry) items.get(position), clickListener);
                break;
            case R.layout.adapter_search_item_tv:
                holder.bindTvProgram((TvProgramEntry) items.get(position), clickListener);
                break;
            case R.layout.adapter_search_item_web_channel:
                holder.bindWebChannel((Channel) items.get(position), clickListener);
                break;
            case R.layout.adapter_search_item_web_video:
                holder.bindWebVideo((Video) items.get(position), clickListener);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only the list is replaced and nothing is notified here, so the caller has to call a notify
     * method afterwards for the change to show.
     */
    public void update(List<T> items) {
        this.items = new ArrayList<>(items);
    }
}
