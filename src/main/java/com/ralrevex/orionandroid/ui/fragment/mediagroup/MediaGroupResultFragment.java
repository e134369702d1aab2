/*
 * Shows one page at a time of on-demand filtering results for the category, date, genre, provider
 * and sorting passed in its arguments. getUrl fetches items 1 to 20 with a sort parameter
 * appended, and onPageLoad requests the next 20 until a response reports fewer than 20 entries.
 * Finished loads update the shared header's item count and result options, and showing the empty
 * view is delayed by 500 ms. Subclasses supply the URL format and the list layouts.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.eltafen.android.xcore.fragment.XListFragment;
import by.eltafen.android.xcore.model.CursorModel.CursorModelCreator;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.cursor.MediaGroupResultCursor;
import com.ralrevex.orionandroid.ui.helper.MediaGroupHelper;
import com.ralrevex.orionandroid.utils.ConvertUtils;
import com.ralrevex.orionandroid.dbentities.ondemand.FilteringResult;

public abstract class MediaGroupResultFragment extends XListFragment<Cursor> {

	private String category;
	private String date;
	private String genre;
	private String provider;
	private boolean grid;
	private boolean large;
	private String sorting;

	private boolean lastPageReached;

	/**
	 * Sets the arguments on the given subclass instance and returns it with its own type. The keys
	 * must match those read in onCreateView.
	 */
	public static <T extends MediaGroupResultFragment> T newInstance(boolean grid, T mediaGroupResultFragment, String category, String date, String genre, String provider, String sorting) {
		Bundle args = new Bundle();
		args.putString("extra_key:category", category);
		args.putString("extra_key:date", date);
		args.putString("extra_key:genre", genre);
		args.putString("extra_key:provider", provider);
		args.putString("extra_key:sorting", sorting);
		args.putBoolean("extra_key:layout", grid);
		mediaGroupResultFragment.setArguments(args);
		return mediaGroupResultFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		if (arguments != null) {
			// Missing keys become empty strings. Without any arguments the fields stay null and
			// grid stays false.
			category = arguments.getString("extra_key:category", "");
			date = arguments.getString("extra_key:date", "");
			genre = arguments.getString("extra_key:genre", "");
			provider = arguments.getString("extra_key:provider", "");
			sorting = arguments.getString("extra_key:sorting", "");
			grid = arguments.getBoolean("extra_key:layout");
		}
		// Screen size is read once per view creation and used by the layout choices below.
		large = HorizonConfig.getInstance().isLarge();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view) {
		// Result options start hidden and reappear only once a load returns rows.
		hideResultOptions();
		super.onViewCreated(view);
	}

	@Override
	protected boolean isPagingSupport() {
		return true;
	}

	@Override
	public Uri getUri() {
		Uri provesUri = ModelContract.getUri(FilteringResult.class);
		return ModelContract.getSQLQueryUri(MediaGroupResultCursor.SQL, provesUri);
	}

	@Override
	public String getProcessorKey() {
		return "xcore:onDemandFiltering:processor";
	}

	public String getDate() {
		return date;
	}

	@Override
	public String getUrl() {
		// The first page covers items 1 to 20, the same size used by the last-page check in
		// onReceiverOnDone.
		return appendSortingParam(getUrl(category, date, genre, provider, 1, 20));
	}

	@Override
	public CursorModelCreator getCursorModelCreator() {
		return MediaGroupResultCursor.CREATOR;
	}

	@Override
	public String[] getSelectionArgs() {
		// Bound to the query in this order: category, date, genre, provider, sorting.
		return new String[] { category, date, genre, provider, sorting };
	}

	@Override
	public long getCacheExpiration() {
		// 2 hours = 2 * 60 * 60 * 1000 = 7_200_000
		return 7_200_000L;
	}

	/**
	 * sorting must be a decimal ordinal of Api.SORTING, because parseInt and the array index throw
	 * otherwise. A_Z sorts ascending and every other value descending, with "|" encoded as %7C.
	 * For example, "list" becomes "list?sort=<sort>%7CDESC", and a URL that already has "?" gets
	 * "&sort=" instead.
	 */
	private String appendSortingParam(String url) {
		if (!StringUtil.isEmpty(sorting)) {
			Api.SORTING sortingEnum = Api.SORTING.values()[Integer.parseInt(sorting)];
			String sort = sortingEnum == null ? null : sortingEnum.getSorting();
			if (!StringUtil.isEmpty(sort)) {
				url += (!url.contains("?") ? "?" : "&")
						+ "sort="
						+ (Api.SORTING.A_Z.equals(sortingEnum)
								? (sort + Uri.encode("|ASC"))
								: (sort + Uri.encode("|DESC")));
			}
		}
		return url;
	}

	/**
	 * Affects only later URL and selection-arg calls; it does not reload by itself.
	 */
	public void setCategory(String id) {
		category = id;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		super.onLoadFinished(loader, data);
		// The header shows the server's total_items, not the number of rows loaded so far.
		if (!CursorUtils.isEmpty(data)) {
			int total = CursorUtils.getInt("total_items", data);
			MediaGroupHeader.instance.setItemsCount(total);
			showResultOptions();
		} else {
			hideResultOptions();
		}
	}

	/**
	 * new Handler() binds to the looper of the thread creating the fragment.
	 */
	private Handler handler = new Handler();
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Calls the superclass directly, so the delayed run does not reschedule itself.
			MediaGroupResultFragment.super.showEmptyView(getView());
		}
	};

	@Override
	public void showEmptyView(View view) {
		// Each call restarts the 500 ms wait, and hideEmptyView cancels it, so a load that
		// finishes quickly never shows the empty state.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 500);
	}

	@Override
	public void hideEmptyView(View view) {
		handler.removeCallbacks(runnable);
		super.hideEmptyView(view);
	}

	@Override
	public void onReceiverOnDone(Bundle data) {
		// A count below 20 marks the last page. For example, 12 entries stop all further
		// onPageLoad requests. A missing count leaves the flag unchanged, and nothing here clears
		// it again.
		DataSourceRequest sourceRequest = DataSourceRequest.fromBundle(data);
		String countString = sourceRequest.getParam("key:entry_count");
		if (countString != null) {
			int entryCount = ConvertUtils.parseInt(countString);
			if (entryCount < 20) {
				lastPageReached =  true;
			}
		}
		super.onReceiverOnDone(data);
	}

	@Override
	protected void onPageLoad(int pageCount, int totalItemsCount) {
		if (!lastPageReached) {
			// The next range continues after the loaded items: with 20 loaded, it requests 21 to
			// 40.
			loadData(getActivity(), appendSortingParam(getUrl(category, date, genre, provider, totalItemsCount + 1, totalItemsCount + 20)), getUrl());
		}
	}

	@Override
	public int getViewLayout() {
		return grid ? R.layout.activity_generic_list_with_store : getListViewLayout();
	}

	@Override
	public String[] getAdapterColumns() {
		return new String[] { "url", "title" };
	}

	@Override
	public int[] getAdapterControlIds() {
		return new int[] { R.id.simpleDraweeView, R.id.tvTitle };
	}

	@Override
	public int getAdapterLayout() {
		// The list item layout is used only in list mode on large screens. A small screen in list
		// mode still uses the grid item.
		return !grid && large ? getListAdapterLayout() : R.layout.element_media_group_grid_item;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any pending empty-view runnable so it cannot run after destruction.
		handler.removeCallbacks(runnable);
	}

	public boolean isGrid() {
		return grid;
	}

	public boolean isLarge() {
		return large;
	}

	public abstract int getListAdapterLayout();

	public abstract int getListViewLayout();

	public abstract String getUrl(String category, String date, String genre, String provider, int from, int to);

	public void showResultOptions() {
		// Does nothing unless the fragment is nested in a parent and has a view.
		Fragment parentFragment = getParentFragment();
		View view = getView();
		if (parentFragment != null && view != null) {
			MediaGroupHelper.showListResultHedaer(view);
			MediaGroupHeader.instance.show(MediaGroupHeader$HeaderComponent.RESULT_OPTIONS);
		}
	}

	public void hideResultOptions() {
		Fragment parentFragment = getParentFragment();
		View view = getView();
		if (parentFragment != null && view != null) {
			MediaGroupHeader mediaGroupHeader = MediaGroupHeader.instance;
			MediaGroupHelper.hideListResultHedaer(getView());
			mediaGroupHeader.hide(MediaGroupHeader$HeaderComponent.RESULT_OPTIONS);
			// On large screens this also closes the sort popup through the parent's child fragment
			// manager.
			if (large) {
				mediaGroupHeader.hideSortingFilter(getParentFragment().getChildFragmentManager());
			}
		}
	}
}
