/*
 * Phone home screen that loads its sections through xcore execute operations and merges each
 * result into one HomeAdapter shown in a ListView. onActivityCreated loads the channels section.
 * onResume registers two local broadcast receivers and posts refreshRunnable on the fragment's
 * handler; onPause unregisters the receivers and onStop removes any pending runnable. Each result
 * reaches apply, which stores a list of adapter configs in a SparseArray keyed by content type
 * ordinal and destroys the list it replaces. The public static helpers give the separate listener,
 * receiver and runnable classes access to private state, and continueWatchingLoading stops a
 * second continue-watching load from starting until it is reset.
 */
package com.ralrevex.orionandroid.ui.home;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.Core.ExecuteOperationBuilder;
import by.eltafen.android.xcore.Core.IExecuteOperation;
import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.fragment.AbstractFragment;
import by.eltafen.android.xcore.fragment.XListFragment;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.ui.BaseActivity$IAddSearchInterface;
import com.ralrevex.orionandroid.ui.BaseMenuActivity$ContentFragmentCreator;
import com.ralrevex.orionandroid.ui.view.HeaderViewBuilder;

import java.util.ArrayList;
import java.util.List;

import unnamed.DefaultContentFragmentCreator;
import unnamed.ExecuteOperationSuccessListener;
import unnamed.DataSourceServiceListener;
import unnamed.ContinueWatchingAdapterConfig;
import unnamed.BookmarkUpdateReceiver;
import unnamed.ListingUpdateReceiver;
import unnamed.RefreshRunnable2;
import unnamed.MenuButtonClickListener;
import unnamed.ContinueWatchingSuccessListener;
import unnamed.ItemClickListener;
import unnamed.ChannelsSuccessListener;
import unnamed.CachedCursorLoader;

public class PhoneHomeFragment extends AbstractFragment {
	public static final BaseMenuActivity$ContentFragmentCreator CONTENT_FRAGMENT_CREATOR = new DefaultContentFragmentCreator();
	private HeaderViewBuilder headerViewBuilder;
	/**
	 * Each receiver is created once per fragment, so the object unregistered in onPause is the
	 * same one registered in onResume.
	 */
	private BroadcastReceiver bookmarkReceiver = new BookmarkUpdateReceiver(this);
	private BroadcastReceiver listingReceiver = new ListingUpdateReceiver(this);
	private final Runnable refreshRunnable = new RefreshRunnable2(this);
	/**
	 * Handler() binds to the Looper of the thread that constructs the fragment, and
	 * refreshRunnable is posted to that Looper.
	 */
	private final Handler handler = new Handler();
	/**
	 * Null until apply first receives a non-empty cursor; after that, apply updates it per key
	 * instead of replacing it.
	 */
	private HomeAdapter homeAdapter;
	/**
	 * Keyed by HomeContentType ordinal: CHANNELS is 0, CONTUNUE_WATCHING is 1, ONDEMAND is 2.
	 */
	private SparseArray<List<HomeAdapter$HomeAdapterConfig>> configs = new SparseArray<List<HomeAdapter$HomeAdapterConfig>>();
	/**
	 * Set by loadChannels and returned by getListView; null before loadChannels finds a view.
	 */
	private ListView listView;

	// Helpers used by the listener, receiver and runnable classes.
	public static void loadContinueWatching(PhoneHomeFragment fragment) {
		if (!fragment.continueWatchingLoading) {
			fragment.continueWatchingLoading = true;
			View view = fragment.getView();
			FragmentActivity activity = fragment.getActivity();
			if (view != null && activity != null) {
				// Looks the list up in the current view instead of using the listView field.
				fragment.executeOperation((ListView) view.findViewById(android.R.id.list), activity,
						PhoneHomeFragment$HomeContentType.CONTUNUE_WATCHING, new HomeContinueWatching(),
						new ContinueWatchingSuccessListener(fragment));
			}
		}
	}

	public static void reloadChannels(PhoneHomeFragment fragment) {
		fragment.loadChannels();
	}

	public static BroadcastReceiver getListingReceiver(PhoneHomeFragment fragment) {
		return fragment.listingReceiver;
	}

	public static HomeAdapter getHomeAdapter(PhoneHomeFragment fragment) {
		return fragment.homeAdapter;
	}

	public static Handler getHandler(PhoneHomeFragment fragment) {
		return fragment.handler;
	}

	public static Runnable getRefreshRunnable(PhoneHomeFragment fragment) {
		return fragment.refreshRunnable;
	}

	/**
	 * Clears the guard so the next loadContinueWatching runs; the return value is false in every
	 * case.
	 */
	public static boolean resetContinueWatchingLoading(PhoneHomeFragment fragment) {
		fragment.continueWatchingLoading = false;
		return false;
	}

	public static ListView getListView(PhoneHomeFragment fragment) {
		return fragment.listView;
	}

	/**
	 * visible is a View visibility constant such as View.VISIBLE or View.GONE, passed straight to
	 * setVisibility.
	 */
	public void showProgress(final int visible) {
		showView(R.id.progress, visible);
	}

	public void showFooterProgress(final int visible) {
		showView(R.id.footerProgress, visible);
	}

	@Override
	public void onPause() {
		super.onPause();
		FragmentActivity activity = getActivity();
		// Without an activity the receivers stay registered, because no LocalBroadcastManager
		// instance can be obtained.
		if (activity != null) {
			LocalBroadcastManager.getInstance(activity).unregisterReceiver(bookmarkReceiver);
			LocalBroadcastManager.getInstance(activity).unregisterReceiver(listingReceiver);
		}
	}

	/**
	 * Does nothing when the root view is not created yet or holds no child with viewID.
	 */
	protected void showView(int viewID, final int visible) {
		View view = getView();
		if (view != null) {
			view = view.findViewById(viewID);
			if (view != null) {
				view.setVisibility(visible);
			}
		}
	}

	@Override
	public int getViewLayout() {
		return R.layout.fragment_phone_home;
	}

	@Override
	public void onViewCreated(final View view) {
		super.onViewCreated(view);
		headerViewBuilder = new HeaderViewBuilder(view);
		headerViewBuilder.setTitle(getString(R.string.ListPhoneHome)).setMenuBtn(new MenuButtonClickListener(this))
				.setVisibilityMenuBtn(View.VISIBLE);
		ImageButton searchButton = (ImageButton) view.findViewById(R.id.button4Search);
		searchButton.setVisibility(View.VISIBLE);
		((BaseActivity$IAddSearchInterface) getActivity()).addSearch(searchButton, Api.SEARCH_TYPE.all.ordinal());
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title is set again on every resume as well as in onViewCreated.
		headerViewBuilder.setTitle(getString(R.string.ListPhoneHome));
		FragmentActivity activity = getActivity();
		if (activity != null) {
			LocalBroadcastManager.getInstance(activity).registerReceiver(bookmarkReceiver,
					new IntentFilter("com.ralrevex.orionandroid.Action.ACTION_ON_BOOK_MARK_UPDATED"));
			LocalBroadcastManager.getInstance(activity).registerReceiver(listingReceiver,
					new IntentFilter("ListingUpdated"));
		}
		// Removing before posting leaves at most one pending refreshRunnable, even when resume
		// runs twice without a stop in between.
		handler.removeCallbacks(refreshRunnable);
		handler.post(refreshRunnable);
	}

	@Override
	public void onViewCreated(final View root, final Bundle savedInstanceState) {
		super.onViewCreated(root, savedInstanceState);
		// The progress view is shown only on a fresh creation; after a state restore it keeps its
		// visibility from the layout.
		if (savedInstanceState == null) {
			showProgress(View.VISIBLE);
		}
		ListView listView = (ListView) root.findViewById(android.R.id.list);
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	public void loadCached(final Uri uri, final String[] projection, final Handler handler, final ISuccess<Cursor> iSuccess) {
		// Starts a new background thread on each call to run CachedCursorLoader with the given
		// uri, projection, handler and callback.
		new Thread(new CachedCursorLoader(this, uri, projection, handler, iSuccess)).start();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		OmnitureHelper.trackState("Home");
		// Only the channels section is loaded here; continue watching is started through
		// loadContinueWatching.
		loadChannels();
	}

	private void loadChannels() {
		final View view = getView();
		// Returns without loading if the view does not exist yet.
		if (view != null) {
			listView = (ListView) view.findViewById(android.R.id.list);
			final FragmentActivity activity = getActivity();
			executeOperation(listView, activity, PhoneHomeFragment$HomeContentType.CHANNELS, new PhoneHomeChannelsFragment(), new ChannelsSuccessListener(
					this, activity, listView));
		}
	}

	private boolean continueWatchingLoading;
	public void executeOperation(final ListView listView, final FragmentActivity activity, final PhoneHomeFragment$HomeContentType type,
			final XListFragment fragment, final Runnable onSuccessRunnable) {
		final IExecuteOperation executeOperation = new ExecuteOperationBuilder<>(activity, fragment)
				.setSuccess(new ExecuteOperationSuccessListener(this, type, activity, fragment, listView, onSuccessRunnable))
				.setDataSourceServiceListener(new DataSourceServiceListener(this, onSuccessRunnable))
				.build();
		Core.get(activity).execute(executeOperation);
	}

	public void apply(Cursor cursor, final PhoneHomeFragment$HomeContentType type, final FragmentActivity activity, final XListFragment fragment,
			final ListView listView) {
		// An empty cursor, or one that cannot move to its first row, is closed and leaves the
		// stored configs and adapter as they were. On the non-empty path the cursor goes to
		// createAdapter and is not closed here.
		if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
			// For example, a CONTUNUE_WATCHING result uses key 1 and replaces only that section's
			// configs.
			int key = type.ordinal();
			List<HomeAdapter$HomeAdapterConfig> adapterConfigs = new ArrayList<HomeAdapter$HomeAdapterConfig>();
			BaseAdapter baseAdapter = fragment.createAdapter(activity, cursor, fragment.getAdapterLayout(), fragment.getAdapterColumns(),
					fragment.getAdapterControlIds());
			// The same config instance is added once per cursor row.
			HomeAdapter$HomeAdapterConfig homeAdapterConfig = new ContinueWatchingAdapterConfig(this, activity, fragment, baseAdapter, fragment, baseAdapter);
			// A cursor with 3 rows produces a list of 3 entries.
			do {
				adapterConfigs.add(homeAdapterConfig);
			} while (cursor.moveToNext());
			List<HomeAdapter$HomeAdapterConfig> oldAdapterConfig = configs.get(key);
			// The old list is destroyed and cleared before the new one is stored, so configs
			// replaced at this key get their onDestroy call.
			if (oldAdapterConfig != null) {
				destroyConfigs(oldAdapterConfig);
				oldAdapterConfig.clear();
				configs.remove(key);
			}
			configs.put(key, adapterConfigs);
			// The first non-empty result of any type creates the adapter and attaches it to the
			// listView argument; later results update it by key.
			if (homeAdapter == null) {
				homeAdapter = new HomeAdapter(activity, key, adapterConfigs);
				listView.setAdapter(homeAdapter);
			} else {
				homeAdapter.setAdapterConfig(key, adapterConfigs);
			}
		} else {
			CursorUtils.close(cursor);
		}
	}

	/**
	 * Calls onDestroy once per list entry, so a config that appears several times in a list is
	 * destroyed several times.
	 */
	private static void destroyConfigs(List<HomeAdapter$HomeAdapterConfig> configs) {
		for (HomeAdapter$HomeAdapterConfig config : configs) {
			config.onDestroy();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Destroys every stored list and then empties the map; homeAdapter keeps its own reference
		// to the lists it was given.
		for (int i = 0; i < configs.size(); i++) {
			destroyConfigs(configs.get(configs.keyAt(i)));
		}
		configs.clear();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Keeps a refresh that was already posted from running after the fragment stops.
		handler.removeCallbacks(refreshRunnable);
	}
}
