/*
 * Fills the embedded recent-and-popular row with up to two sections, one item per non-empty list,
 * as counted by spanCount. Each item inflates a SearchHeaderViewHolder and binds it as one of two
 * sections. The recent section has a clear-history button and a nested RecentSearchAdapter; the
 * popular section has a nested SearchItemAdapter. SearchResultsAdapter supplies the lists and
 * listeners and creates a new instance on each bind.
 */
package search4;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility3.ButtonRoleDelegate;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.search.ui.SearchHeaderViewHolder;
import app.util.text.StringHelper;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.belridor.SearchItem;

import java.util.List;

import app.itemselection.ItemSelectionCallback;

public class SearchSectionAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final List<SearchItem> recentItems;
    public final List<SearchItem> popularItems;
    public final View.OnClickListener clickListener;
    public final ItemSelectionCallback<SearchItem> callback;
    public final View.OnClickListener moreListener;
    /**
     * The number of sections, which is also the item count; SearchResultsAdapter passes 1 or 2.
     */
    public final int spanCount;
    /**
     * singleColumn is derived from spanCount, and twoColumn is the embedded flag handed on to each
     * holder.
     */
    public final boolean singleColumn;
    public final boolean twoColumn;

    public SearchSectionAdapter(Context context, List<SearchItem> recentItems, List<SearchItem> popularItems, View.OnClickListener clickListener, ItemSelectionCallback<SearchItem> callback, View.OnClickListener moreListener, int spanCount, boolean twoColumn) {
        this.context = context;
        this.recentItems = recentItems;
        this.popularItems = popularItems;
        this.clickListener = clickListener;
        this.callback = callback;
        this.moreListener = moreListener;
        this.spanCount = spanCount;
        this.twoColumn = twoColumn;
        this.singleColumn = spanCount == 1;
    }

    @Override
    public int getItemCount() {
        return spanCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchHeaderViewHolder viewHolder = (SearchHeaderViewHolder) holder;

        // Position 0 is the recent section when there are recent items; any other case with
        // popular items is the popular section. With both lists, position 0 is recent and position
        // 1 is popular. With only popular items, spanCount is 1 and position 0 is popular. If
        // neither condition holds, nothing is bound.
        if (position == 0 && spanCount != 0 && !recentItems.isEmpty()) {
            viewHolder.updateRecentContainerWidth();
            View container = viewHolder.recentContainer;
            if (recentItems.isEmpty()) {
                ViewFragmentKt.setGone(container);
            } else {
                ViewFragmentKt.setVisible(container);
                ViewFragmentKt.setVisible(viewHolder.recentRecyclerView);
            }
            viewHolder.setTitle(viewHolder.context.getString(R.string.SEARCH_RECENT), singleColumn);
            // On tablets the title is centred for a single column and right-aligned otherwise.
            if (viewHolder.isTablet) {
                TextView titleView = viewHolder.header;
                if (titleView != null) {
                    titleView.setGravity(singleColumn ? Gravity.CENTER : Gravity.RIGHT);
                }
            }
            AppCompatTextView actionButton = viewHolder.clearSearchHistoryButton;
            // The clear-history button calls moreListener and gets a button role for
            // accessibility.
            if (actionButton != null) {
                ViewFragmentKt.setVisible(actionButton);
                viewHolder.clearSearchHistoryButton.setOnClickListener(moreListener);
                AppUtilsKt.setAccessibilityDelegate(viewHolder.clearSearchHistoryButton, new ButtonRoleDelegate());
            }
            // A new nested adapter and a vertical layout manager are set on each bind.
            viewHolder.recentRecyclerView.setAdapter(new RecentSearchAdapter(recentItems, clickListener, callback, viewHolder.context));
            viewHolder.recentRecyclerView.setLayoutManager(new LinearLayoutManager(viewHolder.context, LinearLayoutManager.VERTICAL, false));
        } else if (spanCount != 0 && !popularItems.isEmpty()) {
            viewHolder.updateRecentContainerWidth();
            View container = viewHolder.recentContainer;
            if (popularItems.isEmpty()) {
                ViewFragmentKt.setGone(container);
            } else {
                ViewFragmentKt.setVisible(container);
                ViewFragmentKt.setVisible(viewHolder.recentRecyclerView);
            }
            viewHolder.setTitle(viewHolder.context.getString(R.string.SEARCH_POPULAR), singleColumn);
            AppCompatTextView actionButton = viewHolder.clearSearchHistoryButton;
            if (actionButton != null) {
                // The popular section hides the button and drops its listener, so a recycled
                // holder that last showed recent searches does not keep the clear action.
                ViewFragmentKt.setGone(actionButton);
                actionButton.setOnClickListener(null);
            }
            viewHolder.recentRecyclerView.setAdapter(new SearchItemAdapter(popularItems, clickListener, viewHolder.context));
            viewHolder.recentRecyclerView.setLayoutManager(new LinearLayoutManager(viewHolder.context, LinearLayoutManager.VERTICAL, false));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringHelper.inflateView(parent, R.layout.adapter_embedded_recycler_view, parent, false);
        // Every section uses the same embedded layout; viewType is ignored.
        return new SearchHeaderViewHolder(view, context, spanCount, twoColumn);
    }
}
