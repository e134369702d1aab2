/*
 * Tablet home screen: a vertical RecyclerView whose rows come from TabletHomeAdapter, with feed
 * parameters read from the app configuration when the view is created. Loading starts after the
 * channels callback, and only while the fragment is added, visible and resumed. Continue watching
 * (only when logged in) and on demand content are first read from cache on background threads,
 * then requested through Core operations. A local broadcast receiver listens for bookmark and feed
 * updates between onResume and onPause. Static bind helpers fill item views with the fragment's
 * image loader, date format and click listeners.
 */
package com.ralrevex.orionandroid.ui.tablet.home;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.fragment.AbstractFragment;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.BitmapDisplayOptions;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.ui.BaseActivity;
import com.ralrevex.orionandroid.ui.helper.MediaGroupHelper;
import com.ralrevex.orionandroid.ui.home.HomeContinueWatching;
import com.ralrevex.orionandroid.ui.home.HomeDemandFragment;
import com.ralrevex.orionandroid.ui.view.HeaderViewBuilder;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.time.internal.FastDateFormat;

import unnamed.ContinueWatchingItemClickListener;
import unnamed.ContinueWatchingItemAdapter;
import unnamed.ScrollPositionListener;
import unnamed.HomeItemClickListener;
import unnamed.OnDemandLoadedSuccess;
import unnamed.HomeUpdateReceiver;
import unnamed.MenuButtonClickListener;
import unnamed.LoadCachedRunnable;
import unnamed.LoadCachedOnDemandRunnable;
import unnamed.OnDemandDataSourceListener;
import unnamed.ContinueWatchingSuccess;
import com.ralrevex.orionandroid.ui.BaseActivity$IAddSearchInterface;

public class TabletHomeFragment extends AbstractFragment implements IHomeCallback {

    /**
     * Created lazily by TabletHomeAdapter the first time row 0 is bound, then reused.
     */
    TabletHomeChannelsFragment channelsFragment;
    /**
     * Replaced on each loadUserHome call. Its order sets the order of feed rows, and the adapter
     * maps rows to indexes into it.
     */
    List<FeedParams> feedParams;

    /**
     * Main-looper handler passed to the background cache loaders together with their success
     * callbacks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built once per fragment instance from the storeTimeFormat string and shared by the bind
     * helpers.
     */
    private final FastDateFormat dateFormat = TimeFormatUtils.createBaseDateFormat(ContextHolder.get().getString(R.string.storeTimeFormat));

    private HeaderViewBuilder headerViewBuilder;
    /**
     * Set in onViewCreated and passed, together with headerSubtitle, to MediaGroupHelper when
     * binding on demand items.
     */
    private String headerTitle;
    private String headerSubtitle;

    public TabletHomeFragment$TabletHomeAdapter adapter;
    /**
     * Set by onChannelsReady and never cleared here; onResume reloads cached on demand content
     * only after it is set.
     */
    private boolean channelsReady;
    /**
     * True from onResume until onPause or onSaveInstanceState; onChannelsReady starts loading only
     * while it is true.
     */
    private boolean resumed;
    /**
     * Built on the first onResume and reused, so the receiver always listens for the same two
     * actions.
     */
    private IntentFilter intentFilter;

    public final HomeDemandFragment onDemandFragment = new HomeDemandFragment();
    public final HomeContinueWatching continueWatchingFragment = new HomeContinueWatching();

    /**
     * Both caches are emptied in onDestroyView.
     */
    public final List<ContentValues> cachedValues = new ArrayList<ContentValues>();
    /**
     * addFeedItem fills this with one list per feed, keyed the same way as the adapter's
     * feedItems.
     */
    public final SparseArray<List<ContentValues>> cachedValuesByFeed = new SparseArray<List<ContentValues>>();

    private final View.OnClickListener continueWatchingClickListener = new ContinueWatchingItemClickListener(this);

    private final View.OnClickListener itemClickListener = new HomeItemClickListener(this);

    /**
     * Maps a row key to its saved horizontal position: FeedParams hash codes for feed rows, 0 for
     * continue watching and -1 for the merged row.
     */
    public final SparseArray<Integer> scrollPositions = new SparseArray<Integer>();

    public final ISuccess<Void> onDemandSuccess = new OnDemandLoadedSuccess(this);

    /**
     * Registered in onResume and unregistered in onPause, so the two calls must stay paired.
     */
    private final BroadcastReceiver updateReceiver = new HomeUpdateReceiver(this);

    @Override
    public int getViewLayout() {
        return R.layout.fragment_home_tablet;
    }

    /**
     * feedParams is set before the adapter is attached, so feed row binds can index into it once
     * feed items arrive through update.
     */
    @Override
    public void onViewCreated(View v) {
        super.onViewCreated(v);

        headerViewBuilder = new HeaderViewBuilder(v);
        headerViewBuilder.setTitle(getString(R.string.myTv)).setMenuBtn(new MenuButtonClickListener(this)).setVisibilityMenuBtn(View.VISIBLE);

        // The search button is shown and handed to the host activity, which must implement
        // BaseActivity$IAddSearchInterface or the cast throws ClassCastException.
        ImageButton searchbtn = (ImageButton) v.findViewById(R.id.ibSearch);
        searchbtn.setVisibility(View.VISIBLE);
        ((BaseActivity$IAddSearchInterface) getActivity()).addSearch(searchbtn, Api.SEARCH_TYPE.all.ordinal());

        headerTitle = v.getContext().getString(R.string.onDemand);
        headerSubtitle = v.getContext().getString(R.string.records);

        loadUserHome();

        RecyclerView list = (RecyclerView) v.findViewById(android.R.id.list);
        // Vertical outer list; each of its rows holds its own horizontal list.
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        list.setHasFixedSize(true);
        this.adapter = new TabletHomeFragment$TabletHomeAdapter(this);
        list.setAdapter(this.adapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The loading holder is shown only on a fresh creation, not when restoring saved state;
        // onChannelsReady hides it.
        if (savedInstanceState == null) {

            setView(R.id.llLoadingHolder, View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;

        FragmentActivity activity = getActivity();

        if (activity != null) {
            headerViewBuilder.setTitle(getString(R.string.myTv));

            if (intentFilter == null) {
                intentFilter = new IntentFilter();
                intentFilter.addAction("com.ralrevex.orionandroid.Action.ACTION_ON_BOOK_MARK_UPDATED");
                intentFilter.addAction("com.ralrevex.orionandroid.Action.ACTION_ON_HOME_FEED_LOADED");
            }

            LocalBroadcastManager.getInstance(activity).registerReceiver(updateReceiver, intentFilter);

            // Once channels were ready, coming back to the screen refreshes on demand content from
            // cache.
            if (channelsReady && onDemandFragment != null) {
                loadCachedOnDemand(onDemandFragment.getUri(), handler, onDemandSuccess);
            }
        }
    }

    /**
     * Marks the fragment as not resumed, so an onChannelsReady arriving after state is saved only
     * swaps the loading and content views.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        resumed = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        OmnitureHelper.trackState("Home");
    }

    /**
     * The view swap and the channelsReady flag happen even when the fragment cannot load data yet.
     */
    @Override
    public void onChannelsReady() {
        setView(R.id.llLoadingHolder, View.GONE);
        setView(R.id.contentHolder, View.VISIBLE);

        channelsReady = true;

        // Loads start only while the fragment is attached, shown and resumed. Otherwise the next
        // onResume reloads cached on demand content, because channelsReady is now true.
        if (!isDetached() && isAdded() && !isHidden() && !isRemoving() && isVisible() && resumed) {

            if (HorizonConfig.getInstance().isLoggedIn()) {
                loadContinueWatching();
            }

            FragmentActivity activity = getActivity();

            // Cached on demand content is requested first on a background thread. The same data
            // source is then run through Core with a listener and no result query URI.
            loadCachedOnDemand(onDemandFragment.getUri(), handler, onDemandSuccess);

            Core.ExecuteOperationBuilder builder = new Core.ExecuteOperationBuilder<>(activity, onDemandFragment);
            builder.setDataSourceServiceListener(new OnDemandDataSourceListener(this));
            builder.setResultQueryUri(null);

            // Only the Core execution needs the activity; the cache load above runs even if it is
            // null.
            if (activity != null) {
                Core.IExecuteOperation operation = builder.build();
                Core.get(activity)
                        .execute(operation);
            }
        }
    }

    @Override
    public void onContinueWatchingReady() {

    }

    @Override
    public void onPause() {
        super.onPause();

        // Clearing resumed stops onChannelsReady from starting loads while the fragment is paused.
        resumed = false;

        FragmentActivity activity = getActivity();

        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(updateReceiver);
        }
    }

    @Override
    public void onOnDemandReady() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Destroys the loaders of both data fragments and empties the caches, so a recreated view
        // starts with no cached rows.
        LoaderManager loaderManager = getLoaderManager();
        loaderManager.destroyLoader(onDemandFragment.getLoaderId());
        loaderManager.destroyLoader(continueWatchingFragment.getLoaderId());

        cachedValues.clear();
        cachedValuesByFeed.clear();
    }

    /**
     * Each call starts a new, unpooled thread that runs LoadCachedRunnable with the given handler
     * and callback.
     */
    public void loadCached(Uri uri, String[] projection, Handler handler, ISuccess<Cursor> success) {
        new Thread(new LoadCachedRunnable(this, uri, projection, handler, success)).start();
    }

    /**
     * Works like loadCached, but takes no projection and a Void callback.
     */
    public void loadCachedOnDemand(Uri uri, Handler handler, ISuccess<Void> success) {
        new Thread(new LoadCachedOnDemandRunnable(this, uri, handler, success)).start();
    }

    /**
     * Does nothing when the fragment has no view yet or the id is not in it.
     */
    public void setView(int viewId, int visibility) {
        View view = getView();

        if (view != null) {
            View viewById = view.findViewById(viewId);
            if (viewById != null) {
                viewById.setVisibility(visibility);
            }
        }

    }

    /**
     * Binds an on demand or missed item; adult items get a placeholder title and image.
     */
    public static void bindItem(TabletHomeFragment fragment, ContentValues values,
            TabletHomeFragment$HomeRecyclerViewHolder holder) {
        TextView titleView = holder.getView(R.id.tvTitle);
        ImageView iconView = holder.getView(R.id.ivIcon);
        // Only an isAdult value of exactly 1 hides the item; a missing value or any other number
        // shows the real title and url.
        Integer isAdult = values.getAsInteger("isAdult");
        String imageUrl;
        if (isAdult != null && isAdult.intValue() == 1) {
            // titleView is used without a null check, so the item layout must contain tvTitle.
            titleView.setText(R.string.adultContent);
            imageUrl = "drawable://2130837949";
        } else {
            titleView.setText(values.getAsString("title"));
            imageUrl = values.getAsString("url");
        }
        fragment.imageLoader.displayImage(imageUrl, iconView, BitmapDisplayOptions.DEFAULT_BITMAP_DISPLAY_OPTIONS);
        // MediaGroupHelper decides the binding: on demand items get the on demand header strings,
        // and all others are bound as missed items.
        if (MediaGroupHelper.isOnDemandItem(values)) {
            MediaGroupHelper.bindOnDemand(values, holder.itemView, true, true, fragment.dateFormat, fragment.headerTitle, fragment.headerSubtitle);
        } else {
            MediaGroupHelper.bindMissed(values, holder.itemView, fragment.dateFormat, true, true);
        }
        // The tag is the whole ContentValues here, unlike continue watching items, which are
        // tagged with their position.
        holder.itemView.setTag(values);
        holder.itemView.setOnClickListener(fragment.itemClickListener);
    }

    /**
     * Binds a continue watching item; the item view is tagged with its position.
     */
    public static void bindContinueWatchingItem(TabletHomeFragment fragment, ContentValues values,
            TabletHomeFragment$HomeRecyclerViewHolder holder, int position) {
        TextView titleView = holder.getView(R.id.tvTitle);
        ImageView iconView = holder.getView(R.id.ivIcon);
        Integer isAdult = values.getAsInteger("isAdult");
        String imageUrl;
        // Same adult rule as bindItem, but the title view may be absent from the layout.
        if (isAdult != null && isAdult.intValue() == 1) {
            if (titleView != null) {
                titleView.setText(R.string.adultContent);
            }
            imageUrl = "drawable://2130837949";
        } else {
            if (titleView != null) {
                titleView.setText(values.getAsString("title"));
            }
            imageUrl = values.getAsString("url");
        }
        fragment.imageLoader.displayImage(imageUrl, iconView, BitmapDisplayOptions.DEFAULT_BITMAP_DISPLAY_OPTIONS);
        MediaGroupHelper.bindContinueWatching(values, holder.itemView);
        holder.itemView.setTag(Integer.valueOf(position));
        holder.itemView.setOnClickListener(fragment.continueWatchingClickListener);
    }

    /**
     * Adds the current cursor row to the list of its feed, keyed by the feed id without "home".
     */
    public static void addFeedItem(TabletHomeFragment fragment, Cursor cursor) {
        // Rows whose feed id is empty are skipped.
        String feedId = CursorUtils.getString("media_group_feed", cursor);
        if (!StringUtil.isEmpty(feedId)) {
            // Example: feed id homeNews gives the key News, so rows from homeNews and News land in
            // the same list, as do any keys with equal hash codes.
            String key = feedId.replace("home", "");
            // A fresh list is the default for an unseen feed and is stored only when the key was
            // absent; existing lists are appended to in place.
            List<ContentValues> list = fragment.cachedValuesByFeed.get(key.hashCode(), new ArrayList<ContentValues>());
            if (list != null) {
                ContentValues values = new ContentValues();
                CursorUtils.cursorRowToContentValues(cursor, values);
                list.add(values);
                if (fragment.cachedValuesByFeed.indexOfKey(key.hashCode()) < 0) {
                    fragment.cachedValuesByFeed.put(key.hashCode(), list);
                }
            }
        }
    }

    /**
     * Takes a snapshot of the configured user home feeds in a copy-on-write list, whose iterators
     * never throw ConcurrentModificationException.
     */
    private void loadUserHome() {
        feedParams = new CopyOnWriteArrayList<FeedParams>(HorizonConfig.getInstance().getCq5().getUserHome());
    }

    public void loadContinueWatching() {
        final FragmentActivity activity = getActivity();

        final ContinueWatchingSuccess loadSuccess = new ContinueWatchingSuccess(this);

        // The same callback object is given to both the cache load and the Core operation.
        loadCached(continueWatchingFragment.getUri(), continueWatchingFragment.getSelectionArgs(), handler, loadSuccess);

        // Without an activity, only the cache load runs.
        if (activity != null) {
            Core.ExecuteOperationBuilder builder = new Core.ExecuteOperationBuilder<>(activity, continueWatchingFragment);
            builder.setSuccess(loadSuccess);
            Core.IExecuteOperation operation = builder.build();
            Core.get(activity).execute(operation);
        }
    }

    /**
     * Shows continue watching items as a plain horizontal list inside a merged row holder; used
     * when no feed is configured.
     */
    void bindHorizontalList(List<ContentValues> values, TabletHomeFragment$HomeRecyclerViewHolder holder) {
        RecyclerView recyclerView = holder.getView(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);

        // Shares scroll key 0 with the separate continue watching row.
        restoreScrollPosition(0, recyclerView);

        if (!values.isEmpty()) {
            // The merged row holder caches no tvListTitle view, so this lookup returns null there
            // and the title is skipped. An empty list leaves the previous adapter untouched.
            TextView titleView = holder.getView(R.id.tvListTitle);

            if (titleView != null) {
                titleView.setText(R.string.continueWatching);
            }
            TabletHomeFragment$HomeItemAdapter adapter = new ContinueWatchingItemAdapter(this);
            adapter.items = values;
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Scrolls to the saved position for the key, or to 0 if none is saved. It then replaces all
     * scroll listeners, so a recycled list keeps only the listener for its current key.
     */
    void restoreScrollPosition(Integer position, RecyclerView list) {
        list.scrollToPosition(scrollPositions.get(position.intValue(), 0));
        list.clearOnScrollListeners();
        list.addOnScrollListener(new ScrollPositionListener(this, position));
    }
}
