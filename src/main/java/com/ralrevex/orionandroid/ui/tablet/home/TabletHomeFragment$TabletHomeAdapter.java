/*
 * Outer vertical adapter of the tablet home screen. Row 0 always hosts the channels fragment,
 * followed by an optional continue watching row and one horizontal row per entry in the fragment's
 * feedParams. When continue watching holds 1 to 4 items and feeds are loaded, row 1 becomes a
 * merged row that shows those items together with the first feed's items. update() supplies both
 * data sets and rebinds every row. Each nested list gets its own item adapter and a scroll
 * position key.
 */
package com.ralrevex.orionandroid.ui.tablet.home;

import android.content.ContentValues;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.FeedItemAdapter;
import unnamed.ContinueWatchingItemAdapter;
import unnamed.MergedItemAdapter;
import unnamed.HomeViewType;

public class TabletHomeFragment$TabletHomeAdapter extends RecyclerView.Adapter<TabletHomeFragment$HomeRecyclerViewHolder> {
    final TabletHomeFragment fragment;
    /**
     * One instance for the adapter's whole life: update refills it, and nested adapters are handed
     * this same list.
     */
    private final List<ContentValues> continueWatchingItems = new ArrayList<ContentValues>();
    /**
     * Keys are hash codes of feed ids with "home" removed, the same keys addFeedItem builds.
     */
    private SparseArray<List<ContentValues>> feedItems = new SparseArray<List<ContentValues>>();

    public TabletHomeFragment$TabletHomeAdapter(TabletHomeFragment tabletHomeFragment) {
        this.fragment = tabletHomeFragment;
    }

    @Override
    public int getItemViewType(int position) {
        // The || binds looser than &&, so with no feed items every row after 0 is continue
        // watching. With 6 watched items and 3 feeds the rows are channels, continue watching,
        // then feeds. With 3 watched items they are channels, merged, then feeds. With none they
        // are channels, then feeds.
        return position == 0 ? HomeViewType.CHANNELS - 1 : position == 1 && this.continueWatchingItems.size() > 4 || this.feedItems.size() == 0 ? HomeViewType.CONTINUE_WATCHING
                - 1
                : position == 1 && this.continueWatchingItems.size() <= 4 && !this.continueWatchingItems.isEmpty() && this.feedItems.size() > 0
                        ? HomeViewType.MERGED - 1
                        : HomeViewType.FEED - 1;
    }

    @Override
    public TabletHomeFragment$HomeRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (HomeViewType.CHANNELS - 1 == viewType) {
            // The channels row caches no child views; its content is the fragment placed into
            // mainFrame on bind.
            return new TabletHomeFragment$HomeRecyclerViewHolder(this.fragment, R.layout.fragment_home_dealer);
        } else if (HomeViewType.FEED - 1 == viewType) {
            return new TabletHomeFragment$HomeRecyclerViewHolder(this.fragment, R.layout.item_home_horizontal_layout, android.R.id.list,
                    R.id.tvListTitle);
        } else if (HomeViewType.CONTINUE_WATCHING - 1 == viewType) {
            return new TabletHomeFragment$HomeRecyclerViewHolder(this.fragment, R.layout.item_home_horizontal_layout, android.R.id.list,
                    R.id.tvListTitle);
        } else if (HomeViewType.MERGED - 1 == viewType) {
            return new TabletHomeFragment$HomeRecyclerViewHolder(this.fragment, R.layout.item_home_merged_horizontal_layout, android.R.id.list);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(TabletHomeFragment$HomeRecyclerViewHolder holder, int position) {
        int type = getItemViewType(position);

        if (HomeViewType.CHANNELS - 1 == type) {

            // The fragment is created and committed once; later binds of row 0 leave it in place.
            if (this.fragment.channelsFragment == null) {
                this.fragment.channelsFragment = new TabletHomeChannelsFragment();
                this.fragment.getChildFragmentManager().beginTransaction()
                        .replace(R.id.mainFrame, this.fragment.channelsFragment).commit();
            }

        } else if (HomeViewType.FEED - 1 == type) {
            // Turns the row into a feedParams index by skipping the channels row and, when it
            // exists, the separate continue watching row. With 6 watched items, row 2 becomes 0.
            // With 1 to 4 watched items the merged row 1 already shows feed 0, so row 2 maps to
            // feed 1.
            position--;

            if (this.continueWatchingItems.size() > 4) {
                position--;
            }

            RecyclerView list = holder.<RecyclerView> getView(android.R.id.list);
            list.setLayoutManager(new LinearLayoutManager(this.fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            list.setHasFixedSize(true);

            if (this.fragment.feedParams != null && this.fragment.feedParams.size() > position) {
                FeedParams feedParams = this.fragment.feedParams.get(position);
                String feedId = feedParams.getFeedid();
                String title = feedParams.getTitle();

                List<ContentValues> values = this.feedItems.get(feedId.replace("home", "").hashCode());

                // A feed row's scroll position is keyed by its FeedParams hash code.
                fragment.restoreScrollPosition(feedParams.hashCode(), list);

                if (values != null && !values.isEmpty()) {
                    TextView titleView = holder.getView(R.id.tvListTitle);

                    if (titleView != null) {
                        titleView.setText(title);
                    }
                    TabletHomeFragment$HomeItemAdapter adapter = new FeedItemAdapter(this.fragment);
                    adapter.items = values;
                    list.setAdapter(adapter);
                } else {
                    // A missing or empty feed clears the title and adapter, so a recycled row
                    // shows nothing stale.
                    TextView titleView = holder.getView(R.id.tvListTitle);

                    if (titleView != null) {
                        titleView.setText(null);
                    }
                    list.setAdapter(null);
                }
            }
        } else if (HomeViewType.CONTINUE_WATCHING - 1 == type) {
            RecyclerView list = holder.<RecyclerView> getView(android.R.id.list);
            list.setLayoutManager(new LinearLayoutManager(this.fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            list.setHasFixedSize(true);

            // Key 0 is shared with bindHorizontalList, which also shows continue watching.
            fragment.restoreScrollPosition(0, list);

            if (!this.continueWatchingItems.isEmpty()) {
                TextView titleView = holder.getView(R.id.tvListTitle);

                if (titleView != null) {
                    titleView.setText(R.string.continueWatching);
                }
                TabletHomeFragment$HomeItemAdapter adapter = new ContinueWatchingItemAdapter(this.fragment);
                adapter.items = this.continueWatchingItems;
                list.setAdapter(adapter);
            }
        } else if (HomeViewType.MERGED - 1 == type) {
            RecyclerView list = holder.<RecyclerView> getView(android.R.id.list);
            list.setLayoutManager(new LinearLayoutManager(this.fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            list.setHasFixedSize(true);

            // The merged row stores its scroll position under key -1.
            fragment.restoreScrollPosition(-1, list);

            // With no feeds configured, the merged row falls back to a plain continue watching
            // list.
            if (fragment.feedParams.isEmpty()) {
                fragment.bindHorizontalList(this.continueWatchingItems, holder);
            } else {
                String title = fragment.feedParams.get(0).getTitle();
                String feedId = fragment.feedParams.get(0).getFeedid();

                // Continue watching items are passed before the first feed's items.
                TabletHomeFragment$HomeMergedItemAdapter adapter = new MergedItemAdapter(this.fragment, new List[] { this.continueWatchingItems,
                        this.feedItems.get(feedId.replace("home", "").hashCode()) }, title, continueWatchingItems);

                list.setAdapter(adapter);
            }

        }

    }

    @Override
    public int getItemCount() {
        // One channels row plus one row per feed param once any feed is loaded, plus a continue watching row only when it
        // has more than 4 items. With 1 to 4 items, the merged row takes the first feed's place,
        // so the count does not change.
        int count = 1 + (this.fragment.feedParams != null && this.feedItems.size() > 0 ? this.fragment.feedParams.size()
                : this.feedItems.size());

        if (this.continueWatchingItems.size() > 4) {
            count += 1;
        }

        return count;
    }

    /**
     * Replaces all row data and rebinds every row. Example: 6 watched items and 3 feed params with
     * loaded feeds give 1 + 3 + 1 = 5 rows.
     */
    public void update(Collection<ContentValues> continueWatchingValues, SparseArray<List<ContentValues>> values) {
        // The list is refilled in place rather than reassigned, so nested adapters already holding
        // it see the new items.
        this.continueWatchingItems.clear();
        this.continueWatchingItems.addAll(continueWatchingValues);

        this.feedItems.clear();
        // The clear() above empties only the old map; feedItems then becomes a clone of values.
        this.feedItems = values.clone();

        notifyDataSetChanged();
    }
}
