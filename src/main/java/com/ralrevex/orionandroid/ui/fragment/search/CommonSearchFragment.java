/*
 * Abstract search list. Each query change is stored at once, and a delayed task is reposted 750 ms
 * later. Results are requested from the search API in slices of getPaginationPortion items and
 * shown through a cursor over SearchResult filtered by the subclass's getSql. Queries shorter than
 * two characters never load: they show the hint view, and any cursor that arrives is closed.
 * onPageLoad builds the later range strings, and onReceiverOnDone sets allLoaded when a reply
 * holds less than a full slice. Subclasses supply the SQL, search type and tracking state name.
 */
package com.ralrevex.orionandroid.ui.fragment.search;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import by.eltafen.android.xcore.fragment.CursorLoaderFragmentHelper;
import by.eltafen.android.xcore.fragment.XListFragment;
import by.eltafen.android.xcore.model.CursorModel.CursorModelCreator;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;
import by.eltafen.android.xcore.utils.UiUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.ui.tablet.settings.ParentalSettingsFragment;
import com.ralrevex.orionandroid.ui.tablet.settings.PasswordVerificationFragment;
import com.ralrevex.orionandroid.ui.tablet.settings.TabletSettingsFragment;
import com.ralrevex.orionandroid.ui.tablet.settings.pin.PinChangeFragment;
import com.ralrevex.orionandroid.ui.view.ListView;
import com.ralrevex.orionandroid.xcore.gson.search.SearchResult;

import java.util.List;

import unnamed.ListTouchListener;
import unnamed.QueryRunnable;
import unnamed.ScrollListener;

public abstract class CommonSearchFragment extends XListFragment<Cursor> implements ISearch {

	/**
	 * Argument key for an initial query, read in onViewCreated.
	 */
	public static final String EXTRA_KEY_QUERY = "extra_key:query";

	// --- Fields ----------------------------------------------------------
	private final ScrollListener scrollListener = new ScrollListener(this);
	/**
	 * Starts empty, but Bundle.getString returns null for an absent key, so it can become null in
	 * onViewCreated.
	 */
	private String query = "";
	/**
	 * Set when a reply reports fewer entries than one slice; cleared on every query change.
	 */
	private boolean allLoaded;
	private Handler handler;
	/**
	 * One-shot flag: when set, the next focusList call clears it and does nothing else.
	 */
	private boolean suppressFocus;
	/**
	 * Delayed task reposted on handler after each query change; onViewCreated creates both.
	 */
	private QueryRunnable queryRunnable;

	// --- Accessors for the listener classes ------------------------------
	public static void dismissKeyboard(CommonSearchFragment fragment, View v) {
		fragment.focusList(v);
	}

	/**
	 * Arms the one-shot flag and always returns true.
	 */
	public static boolean suppressNextFocus(CommonSearchFragment fragment) {
		fragment.suppressFocus = true;
		return true;
	}

	public static boolean isAllLoaded(CommonSearchFragment fragment) {
		return fragment.allLoaded;
	}

	// --- Methods ---------------------------------------------------------
	public void startCursorLoader() {
		CursorLoaderFragmentHelper.onActivityCreated(this, null);
	}

	/**
	 * Slice size, used for the first range "1-15", for the ranges in onPageLoad and for the
	 * completeness check in onReceiverOnDone.
	 */
	public int getPaginationPortion() {
		return 15;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showHint();
		OmnitureHelper.trackState("Search", getOmnitureType());
	}

	@Override
	public void loadData(final Activity activity, final String uri, final Boolean needLoadMore, final String callBackMethodName) {
		// Null or one-character URIs are dropped, so no request is made for them.
		if (uri == null || uri.length() <= 1) {
			return;
		}
		super.loadData(activity, uri, needLoadMore, callBackMethodName);
	}

	@Override
	protected int getProgressViewId() {
		return android.R.id.progress;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> arg0, Cursor newCursor) {
		View view = getView();
		if (view == null) {
			return;
		}
		// Results show only for queries of two or more characters. Shorter queries get the hint,
		// and the cursor is closed here because it never reaches the base class.
		if (!TextUtils.isEmpty(getQuery()) && getQuery().length() >= 2) {
			super.onLoadFinished(arg0, newCursor);
			ScrollListener.reset(scrollListener);
			ScrollListener.onLoadFinished(scrollListener);
			ListView listView = (ListView) view.findViewById(android.R.id.list);
			hideHint();
			// An empty cursor with no service work pending hides the list and shows the no-results
			// text.
			if (CursorUtils.isEmpty(newCursor) && !isServiceWork()) {
				listView.setVisibility(View.GONE);
				final String query = getQuery();
				// The message quotes at most the first searchChars characters of the query.
				if (!TextUtils.isEmpty(query)) {
					((TextView) view.findViewById(R.id.emptyView)).setText(String.format(getString(R.string.no_results_found), query.substring(0, Math.min(query.length(), getResources().getInteger(R.integer.searchChars)))));
				}
			} else {
				listView.setVisibility(View.VISIBLE);
			}
		} else {
			hideEmptyView(view);
			showHint();
			CursorUtils.close(newCursor);
		}
	}

	@Override
	public void onViewCreated(View view) {
		super.onViewCreated(view);
		final Bundle arguments = getArguments();
		if (arguments != null) {
			query = arguments.getString(EXTRA_KEY_QUERY);
		}
		// Hint view, shown while the query is shorter than two characters.
		hintView = (TextView) view.findViewById(R.id.indicator);
		handler = new Handler();
		queryRunnable = new QueryRunnable(this);
		ListView listView = (ListView) view.findViewById(android.R.id.list);
		listView.setOnScrollListener(scrollListener);
		listView.setOnTouchListener(new ListTouchListener(this));
		hideEmptyView(view);
	}

	@Override
	public Uri getUri() {
		// For an empty query this returns null; otherwise it is an SQL query URI over the
		// SearchResult content, built from the subclass's getSql.
		return StringUtil.isEmpty(getQuery()) ? null : ModelContract.getSQLQueryUri(getSql(), ModelContract.getUri(SearchResult.class));
	}

	@Override
	public String getUrl() {
		// Null for empty or one-character queries; otherwise the URL for the first slice, for
		// example range "1-15".
		return (StringUtil.isEmpty(getQuery()) || getQuery().length() == 1) ? null
				: Api.getSearchUri(getQuery(), "1-" + getPaginationPortion(), getSearchType());
	}

	public String getUrl(Api.SEARCH_TYPE searchType) {
		return Api.getSearchUri(getQuery(), "1-" + getPaginationPortion(), searchType);
	}

	@Override
	public void onPageLoad(int pageId, int itemId) {
		String query = getQuery();
		if (StringUtil.isEmpty(query) || query.length() < 2) {
			return;
		}
		// With a slice of 15: pageId 2 and itemId 30 give from 31 and range "31-45"; itemId 7,
		// being below 15, gives from 8 and range "8-22".
		int newPageId = getPaginationPortion() * pageId;
		int from;
		if (itemId >= getPaginationPortion()) {
			from = newPageId + 1;
		} else {
			from = itemId + 1;
		}
		newPageId = from - 1 + getPaginationPortion();
		loadData(getActivity(), Api.getSearchUri(query, from + "-" + newPageId, getSearchType()), getUrl());
	}

	@Override
	public CursorModelCreator getCursorModelCreator() {
		return SearchCursor.CREATOR;
	}

	@Override
	public String getProcessorKey() {
		return "xcore:search:array:processor";
	}

	@Override
	public int getViewLayout() {
		return R.layout.fragment_search;
	}

	@Override
	protected int getEmptyViewId() {
		return R.id.emptyView;
	}

	/**
	 * Consumes the one-shot flag if it is set. Otherwise, while attached, it focuses the root view
	 * and hides the keyboard from v.
	 */
	private void focusList(View v) {
		if (suppressFocus) {
			suppressFocus = false;
		} else {
			if (getActivity() == null) {
				return;
			}
			View view = getView();
			if (view != null) {
				view.requestFocus();
			}
			UiUtil.hideKeyboard(v);
		}
	}

	@Override
	protected boolean isPagingSupport() {
		return false;
	}

	public abstract String getSql();

	@Override
	public void onListItemClick(final Cursor cursor, final View v, final int position, final long id) {
		// Setting the flag and then calling focusList only clears it, so focus and the keyboard
		// are handled directly below.
		suppressFocus = true;
		focusList(v);
		View view = getView();
		if (view != null) {
			view.requestFocus();
		}
		UiUtil.hideKeyboard(v);
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		// Scans for a settings fragment and acts on the fragment in its right container: it clears
		// a password verification, or requires login again for PIN change or parental settings.
		List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		for (Fragment fragment : fragments) {
			if (fragment != null && fragment instanceof TabletSettingsFragment) {
				TabletSettingsFragment settingsFragment = (TabletSettingsFragment) fragment;
				FragmentManager childFragmentManager = settingsFragment.getChildFragmentManager();
				Fragment byId = childFragmentManager.findFragmentById(R.id.rightContainer);
				if (byId != null) {
					if (byId instanceof PasswordVerificationFragment) {
						((PasswordVerificationFragment) byId).clear();
					} else if (byId instanceof PinChangeFragment) {
						settingsFragment.requireLoginActivity(PinChangeFragment.class, null, true, R.string.change_pin);
					} else if (byId instanceof ParentalSettingsFragment) {
						settingsFragment.requireLoginActivity(ParentalSettingsFragment.class, null, true, R.string.parental_control);
					}
				}
			}
		}
	}

	/**
	 * Requests the first slice, restarts the cursor loader and resets the scroll listener's state.
	 */
	public static void restartLoading(CommonSearchFragment fragment) {
		fragment.loadData(fragment.getActivity(), fragment.getUrl(), Boolean.valueOf(true), null);
		fragment.startCursorLoader();
		ScrollListener.reset(fragment.scrollListener);
	}

	public String getQuery() {
		return query;
	}

	@Override
	public void onQueryChanged(String query, boolean byAccelerator) {
		// Stored at once so getters and loaders see the new query before the delayed task runs.
		this.query = query;
		ScrollListener.onQueryChanged(scrollListener);
		allLoaded = false;
		AdapterView<?> listView = getListView();
		if (listView != null) {
			listView.setSelection(0);
		}
		// Debounce: each change cancels the pending task and reposts it 750 ms later, so fast
		// typing runs it once, after the last change.
		if (queryRunnable != null) {
			queryRunnable.byAccelerator = byAccelerator;
			queryRunnable.fragment.handler.removeCallbacks(queryRunnable);
			queryRunnable.fragment.handler.postDelayed(queryRunnable, 750);
		}
	}

	@Override
	public void showProgress() {
		String query = getQuery();
		// The spinner shows only for queries of two or more characters; the hint is hidden either
		// way.
		if (!StringUtil.isEmpty(query) && query.length() > 1) {
			super.showProgress();
		}
		hideHint();
	}

	@Override
	public void showEmptyView(View view) {
		// Progress is always hidden; the empty view shows only for queries of two or more
		// characters.
		hideProgress();
		String query = getQuery();
		if (!StringUtil.isEmpty(query) && query.length() > 1) {
			super.showEmptyView(view);
		}
	}

	@Override
	public boolean isForceUpdateData() {
		return true;
	}

	private TextView hintView;

	public void showHint() {
		hideProgress();
		// The hint stays hidden for a null query or one of two or more characters.
		if (hintView != null && getQuery() != null && getQuery().length() < 2) {
			hintView.setVisibility(View.VISIBLE);
		}
	}

	public void hideHint() {
		if (hintView != null) {
			hintView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops a pending query task so it cannot run after destroy.
		if (handler != null && queryRunnable != null) {
			handler.removeCallbacks(queryRunnable);
		}
	}

	@Override
	public DataSourceRequest createDataSourceRequest(String uri, Boolean needLoadMore, String callBackMethodName) {
		DataSourceRequest dsRequest = super.createDataSourceRequest(uri, needLoadMore, callBackMethodName);
		// Sends the search type's enum name as a request parameter.
		dsRequest.putParam("search_type", getSearchType().name());
		return dsRequest;
	}
	
	public abstract Api.SEARCH_TYPE getSearchType();
	
	public abstract String getOmnitureType();

	@Override
	public void onReceiverOnDone(Bundle resultData) {
		super.onReceiverOnDone(resultData);
		DataSourceRequest dataSourceRequest = DataSourceRequest.fromBundle(resultData);
		Integer count = 0;
		try {
			// A non-numeric value leaves count at 0, which marks all loaded. Example: a count of
			// 15 is not below 15, so paging continues; a count of 9 sets allLoaded.
			count = Integer.valueOf(dataSourceRequest.getParam("key:entry_count"));
		} catch (NumberFormatException e) {
		}
		if (count < getPaginationPortion()) {
			allLoaded = true;
		}
	}

}
