/*
 * View holder for one search result section: an embedded RecyclerView that shows the first six
 * results of a list and grows by twelve on each Show more click. bind must run before showMore,
 * since it sets items, adapter and the counts; showMore then swaps a longer prefix into the
 * adapter and reports the shared tracking page. The click listener records the child count before
 * expanding and posts a ChildViewClickAction with it through postUntilNotAnimating.
 */
package app.search.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.ViewUtils;

import app.util.CommonExtensionsKt;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.belridor.SearchTypeV2;

import app.tracking3.TrackingPage;

import util.Pair2;

import java.util.ArrayList;
import java.util.List;

import app.fragment.ViewFragmentKt;

import app.thirdparty.SearchResultsAdapter;

import app.tracking.TrackingReporter;

import di.inject.DependencyResolver;

import app.shared.SharedHolder;

import ui.spacing.BottomSpacingDecoration;

public class SearchListViewHolder<T> extends RecyclerView.ViewHolder {
    public SearchResultsAdapter<T> adapter;
    public final Context context;
    public final boolean isTablet;
    public final View itemContainer;
    public List<T> items;
    /**
     * shownCount is how many leading items the adapter holds; totalCount is the size of the bound
     * list.
     */
    public int shownCount;
    public final TextView showMoreButton;
    public final RecyclerView recyclerView;
    public final ff0.c_2<TrackingReporter> tracker = DependencyResolver.inject(TrackingReporter.class, null, null, 6);
    public int totalCount;
    public int initialCount;

    public final View.OnClickListener onShowMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RecyclerView list;
            // Callback.onClick_EXIT runs on both the normal and the thrown path, pairing every
            // onClick_ENTER.
            Callback.onClick_ENTER(view);
            try {
                list = SearchListViewHolder.this.recyclerView;
                // The count is read before showMore so it indexes the first child beyond the rows
                // already present.
                int childCount = list.getChildCount();
                SearchListViewHolder.this.showMore();
                CommonExtensionsKt.postUntilNotAnimating(list, new ChildViewClickAction(childCount));
                Callback.onClick_EXIT();
            } catch (Throwable throwable) {
                Callback.onClick_EXIT();
                throw throwable;
            }

        }
    };

    public SearchListViewHolder(Context context, ViewGroup viewGroup, boolean isTablet) {
        super(LayoutInflater.from(context).inflate(R.layout.adapter_search_recycler_view, viewGroup, false));
        this.context = context;
        this.isTablet = isTablet;
        this.showMoreButton = (TextView) this.itemView.findViewById(R.id.bottom_show_more_button);
        this.itemContainer = this.itemView.findViewById(R.id.item);
        this.recyclerView = (RecyclerView) this.itemView.findViewById(R.id.search_embedded_recycler_view);
        ViewFragmentKt.setVisible(this.recyclerView);
        ViewFragmentKt.setGone(this.showMoreButton);
        this.showMoreButton.setOnClickListener(this.onShowMoreClickListener);
    }

    public void bind(List<T> list, View.OnClickListener onClickListener, int itemType, String text, SearchTypeV2 searchTypeV2, boolean clickable) {
        this.items = list;
        // The starting count is reset to six on every bind and capped at the list size, so a list
        // of four shows four.
        this.initialCount = 6;
        ViewFragmentKt.setGone(this.showMoreButton);
        this.showMoreButton.setOnClickListener(this.onShowMoreClickListener);
        View view = this.itemContainer;
        if (view != null) {
            ViewFragmentKt.setVisible(view);
        }
        if (clickable) {
            // Clickable sections carry their search type and text as the item view's tag; others
            // have their item-view click listener cleared.
            this.itemView.setTag(new Pair2(searchTypeV2, text));
        } else {
            this.itemView.setOnClickListener(null);
        }
        this.totalCount = list.size();
        if (this.initialCount > this.totalCount) {
            this.initialCount = this.totalCount;
        }
        this.adapter = new SearchResultsAdapter<>(this.context, list.subList(0, this.initialCount), onClickListener, itemType);
        this.shownCount = this.initialCount;
        this.recyclerView.setAdapter(this.adapter);
        // Existing decorations are removed first so rebinding a recycled holder does not stack
        // spacing.
        while (this.recyclerView.getItemDecorationCount() > 0) {
            this.recyclerView.removeItemDecorationAt(0);
        }
        Resources resources = this.context.getResources();
        // Tablets use a vertical grid with the span count from resources and
        // SpacingItemDecoration; phones use a vertical list with BottomSpacingDecoration, both
        // spaced by search_columns_margin.
        if (this.isTablet) {
            int integer = resources.getInteger(R.integer.search_list_span_count);
            this.recyclerView.addItemDecoration(new SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.search_columns_margin), integer));
            this.recyclerView.setLayoutManager(new GridLayoutManager(this.context, integer, 1, false));
            return;
        }
        this.recyclerView.addItemDecoration(new BottomSpacingDecoration(resources.getDimensionPixelSize(R.dimen.search_columns_margin)));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, 1, false));
    }

    public void showMore() {
        int count = this.shownCount + 12;
        // Example: 30 items with 6 shown gives 18 and leaves the button visible (0); the next
        // click reaches 30, so the button goes (8) and the count stays 30. With 10 items, 6 + 12
        // clamps to 10.
        if (this.totalCount <= count) {
            ViewUtils.setVisibilityAll(8, this.showMoreButton);
            count = this.totalCount;
        } else {
            ViewUtils.setVisibilityAll(0, this.showMoreButton);
        }
        this.shownCount = count;
        // The prefix is copied into a new list, so the adapter no longer holds a view backed by
        // items.
        this.adapter.items = new ArrayList<>(this.items.subList(0, count));
        this.adapter.notifyDataSetChanged();
        TrackingPage page = SharedHolder.sharedInstance;
        page.addFeedCategory();
        this.tracker.getValue().reportPlaybackProgress(page);
    }
}
