/*
 * Shows one section of search results in an embedded list that starts collapsed and can grow in
 * steps through the show-more button. bindItems must run first: it stores the full list, computes
 * the collapsed size and creates the adapter. showMoreAction and showLessAction then swap the
 * adapter's data for a longer or shorter prefix of that same list. The three counters describe
 * this prefix and are read and written only by these methods.
 */
package com.ralrevex.orionandroid.ui.search.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.ui.search.adapters.SearchItemsAdapter;
import com.ralrevex.orionandroid.utils.UiUtil;

import java.util.List;

public class SearchItemsViewHolder<T> extends RecyclerView.ViewHolder {
    private final Context context;
    private final TextView showMoreButton;
    private final View container;
    private final RecyclerView recyclerView;
    /**
     * collapsedCount is the prefix length shown right after binding, shownCount is the current
     * prefix length, and totalCount is the full list size.
     */
    private int collapsedCount;
    private int totalCount;
    private int shownCount;
    private SearchItemsAdapter<T> adapter;
    private List<T> items;
    private final View.OnClickListener showMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showMoreAction();
        }
    };

    public SearchItemsViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.adapter_search_recycler_view, parent, false));
        this.context = context;
        showMoreButton = itemView.findViewById(R.id.bottom_show_more_button);
        container = itemView.findViewById(R.id.item);
        recyclerView = itemView.findViewById(R.id.search_embedded_recycler_view);
        UiUtil.setVisibility(recyclerView, View.VISIBLE);
        UiUtil.setVisibility(showMoreButton, View.GONE);
        showMoreButton.setOnClickListener(showMoreListener);
    }

    public void bindItems(final List<T> items, final View.OnClickListener onSearchItemClickListener,
                          @LayoutRes int layoutId, final String title, final Api.SearchV2.SEARCH_TYPE searchType, final boolean foldItems) {
        this.items = items;
        final int itemsSize = this.items.size();
        // Web search collapses to at most 100 items; other types collapse to 6, clamped below to
        // the list size.
        if (searchType == Api.SearchV2.SEARCH_TYPE.webSearch) {
            collapsedCount = Math.min(itemsSize, 100);
        } else {
            collapsedCount = 6;
        }
        UiUtil.setVisibility(showMoreButton, View.GONE);
        showMoreButton.setOnClickListener(showMoreListener);
        if (searchType == Api.SearchV2.SEARCH_TYPE.webSearch) {
            // For web search, the title is a format string that receives the item count; for
            // example, "%s results" with 40 items becomes "40 results".
            applySearchType(String.format(title, String.valueOf(this.items.size())), searchType, foldItems);
        } else {
            applySearchType(title, searchType, foldItems);
        }
        this.totalCount = items.size();
        if (collapsedCount > totalCount) {
            collapsedCount = totalCount;
        }

        // subList returns a view backed by items, so the adapter shows the first collapsedCount
        // entries of the caller's list.
        adapter = new SearchItemsAdapter<>(context, items.subList(0, collapsedCount), onSearchItemClickListener, layoutId);
        shownCount = collapsedCount;
        recyclerView.setAdapter(adapter);
        // Large configurations use a two-column grid, except for web search, which stays a single
        // vertical list.
        if (HorizonConfig.getInstance().isLarge() && searchType != Api.SearchV2.SEARCH_TYPE.webSearch) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL,
                    false));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        }

    }

    /**
     * Grows the visible prefix by 12 and hides the button once everything fits. For example, with
     * 20 items and 6 shown, 18 are shown and the button stays visible; on the next tap, 30 is at
     * least 20, so all 20 are shown and the button is hidden. This needs the adapter created by
     * bindItems.
     */
    public void showMoreAction() {
        int tempShownCount = shownCount + 12;
        if (totalCount <= tempShownCount) {
            UiUtil.setVisibility(View.GONE, showMoreButton);
            tempShownCount = totalCount;
        } else {
            UiUtil.setVisibility(View.VISIBLE, showMoreButton);
        }
        shownCount = tempShownCount;
        adapter.update(items.subList(0, shownCount));
        adapter.notifyDataSetChanged();
    }

    /**
     * Goes back to the collapsed prefix from bindItems and hides the button.
     */
    public void showLessAction() {
        UiUtil.setVisibility(View.GONE, showMoreButton);
        adapter.update(items.subList(0, collapsedCount));
        adapter.notifyDataSetChanged();
        shownCount = collapsedCount;
    }

    /**
     * When folding is requested, the row is tagged with its search type and header text so click
     * handling can identify the section. Otherwise any row click listener is removed.
     */
    private void applySearchType(final CharSequence headerText, final Api.SearchV2.SEARCH_TYPE searchType, final boolean foldItems) {
        if (container != null) {
            UiUtil.setVisibility(container, View.VISIBLE);
        }
        if (foldItems) {
            itemView.setTag(new Pair<>(searchType, headerText));
        } else {
            itemView.setOnClickListener(null);
        }
    }

}
