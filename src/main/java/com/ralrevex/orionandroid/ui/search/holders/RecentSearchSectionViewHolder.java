package com.ralrevex.orionandroid.ui.search.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.search.SearchItem;
import com.ralrevex.orionandroid.ui.search.adapters.RecentAndPopularAdapter;

import java.util.List;

/**
 * The recent and popular searches section: a row of recent searches (when there are any) and one
 * of popular ones; the listeners go on to the rows in the order the adapter takes them.
 */
public class RecentSearchSectionViewHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private final RecyclerView recyclerView;

    public RecentSearchSectionViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.adapter_search_recycler_view, parent, false));
        this.context = context;
        recyclerView = itemView.findViewById(R.id.search_embedded_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void bindRecentAndPopular(List<SearchItem> recentSearches, List<SearchItem> popularSearches,
                                     View.OnClickListener searchItemListener, View.OnClickListener removeItemListener,
                                     View.OnClickListener clearHistoryListener) {
        int rows = (recentSearches.isEmpty() ? 0 : 1) + (popularSearches.isEmpty() ? 0 : 1);
        recyclerView.setAdapter(new RecentAndPopularAdapter(context, recentSearches, popularSearches,
                searchItemListener, removeItemListener, clearHistoryListener, rows));
    }
}
