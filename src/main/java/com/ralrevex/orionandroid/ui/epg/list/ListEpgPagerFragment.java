/*
 * Shows the TV guide as a pager with one page per channel. Channels come from a local cursor
 * loader over a SQL query on the Channel table, and onActivityCreated also starts a cached HTTP
 * request for the channel URL. onLoadFinished either shows an empty view or queues binding on the
 * sliding controller. bindChannels then builds the adapter, restores the page and sets the
 * previous and next buttons. Date and genre changes pass to the adapter once it exists.
 */
package com.ralrevex.orionandroid.ui.epg.list;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.view.View;
import android.widget.ImageButton;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.fragment.CursorLoaderFragmentHelper;
import by.eltafen.android.xcore.fragment.CursorLoaderFragmentHelper.ICursorLoaderFragmentHelper;
import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper;
import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper.IDataSourceListener;
import by.eltafen.android.xcore.model.CursorModel.CursorModelCreator;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.ui.anim.SmoothSlidingController;
import com.ralrevex.orionandroid.ui.dialogs.ErrorDialogHelper2;
import com.ralrevex.orionandroid.ui.epg.base.BaseEpgFragment;
import com.ralrevex.orionandroid.ui.epg.base.cursors.CategoryCursor;
import com.ralrevex.orionandroid.ui.epg.cursors.ChannelsCursor;
import com.ralrevex.orionandroid.ui.interfaces.EpgListFragmentCallback;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.GenreTree;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateButtonClickListener;
import unnamed.NextButtonClickListener;
import unnamed.PreviousButtonClickListener;
import unnamed.RefreshRunnable;
import unnamed.CursorSuccessCallback;
import unnamed.GenreTreeTask;
import unnamed.PageChangeListener;
import unnamed.BackStackListener;

public class ListEpgPagerFragment extends BaseEpgFragment implements ICursorLoaderFragmentHelper,
	IDataSourceListener, EpgListFragmentCallback {

	/**
	 * Bound to the looper of the thread that constructs the fragment.
	 */
	private final Handler handler = new Handler();

	private ChannelsCursor channelsCursor;

	private ListEpgViewPager viewPager;

	private EpgPagerAdapter pagerAdapter;

	private ImageButton nextButton;

	private ImageButton previousButton;

	private int currentPosition;

	/**
	 * Stays true until bindChannels sees a non-empty cursor; onViewCreated sets it back to true.
	 */
	private boolean emptyState = true;

	private FragmentManager.OnBackStackChangedListener backStackListener;

	/**
	 * Login state at construction; onResume compares against it to detect a login since then.
	 */
	private boolean wasLoggedIn = HorizonConfig.getInstance().isLoggedIn();

	/**
	 * True by default; while it is false, an empty cursor sends onLoadFinished to the empty view
	 * instead of to binding.
	 */
	private boolean serviceWorking = true;

	private Runnable refreshRunnable = new RefreshRunnable(this);

	/**
	 * This and the other static accessors return the fragment's own objects, not copies.
	 */
	public static ListEpgViewPager getViewPager(ListEpgPagerFragment fragment) {
		return fragment.viewPager;
	}

	public static void refreshNavigationButtons(ListEpgPagerFragment fragment, int position) {
		fragment.updateNavigationButtons(position);
	}

	public static int setCurrentPosition(ListEpgPagerFragment fragment, int position) {
		fragment.currentPosition = position;
		return position;
	}

	// Rebuilds the pager adapter from the loaded channels cursor.
	public static void bindChannels(ListEpgPagerFragment fragment) {
		// Three cases: an empty cursor with an adapter set clears the adapter; an empty cursor
		// with no adapter still builds one from an empty channel list; a non-empty cursor also
		// clears emptyState.
		if (CursorUtils.isEmpty(fragment.channelsCursor) && fragment.viewPager.getAdapter() != null) {
			fragment.viewPager.setAdapter(null);
		} else {
			if (!CursorUtils.isEmpty(fragment.channelsCursor)) {
				fragment.emptyState = false;
			}
			ArrayList<ContentValues> channels = new ArrayList<>();
			CursorUtils.convertToContentValues(fragment.channelsCursor, channels, CursorUtils.Converter.get());
			fragment.pagerAdapter = new EpgPagerAdapter(fragment.getActivity(), channels, fragment.getCurrentDate(),
					fragment.getCurrentGenreId(), fragment.getCurrentGenreName(), fragment);
			// The pager stays hidden while the adapter is swapped and the restored page is
			// selected without animation.
			fragment.viewPager.setVisibility(View.INVISIBLE);
			fragment.viewPager.setAdapter(fragment.pagerAdapter);
			int position;
			if (fragment.getArguments() != null) {
				// The Channel_position argument wins; without it the last selected page is used,
				// and either value is saved back as the last selected page. With no arguments the
				// first page is shown.
				position = fragment.getArguments()
						.getInt("Channel_position", HorizonConfig.getInstance().getLastSelectedPage());
				HorizonConfig.getInstance().setLastSelectedPage(position);
			} else {
				position = 0;
			}
			// Runs after pagerAdapter is assigned, because updateNavigationButtons reads its
			// count.
			fragment.updateNavigationButtons(position);
			fragment.viewPager.setOnPageChangeListener(new PageChangeListener(fragment));
			fragment.viewPager.setCurrentItem(position, false);
			fragment.viewPager.setVisibility(View.VISIBLE);
		}
	}

	public static boolean isEmptyState(ListEpgPagerFragment fragment) {
		return fragment.emptyState;
	}

	public static Runnable getRefreshRunnable(ListEpgPagerFragment fragment) {
		return fragment.refreshRunnable;
	}

	public static Handler getHandler(ListEpgPagerFragment fragment) {
		return fragment.handler;
	}

	public static EpgPagerAdapter getPagerAdapter(ListEpgPagerFragment fragment) {
		return fragment.pagerAdapter;
	}

	public static int getCurrentPosition(ListEpgPagerFragment fragment) {
		return fragment.currentPosition;
	}

	public static Fragment getInstance(Bundle args) {
		ListEpgPagerFragment fragment = new ListEpgPagerFragment();
		// A null bundle becomes an empty one, so bindChannels takes the argument branch for
		// fragments made here.
		fragment.setArguments(args == null ? new Bundle() : args);
		return fragment;
	}

	@Override
	public int getViewLayout() {
		return R.layout.fr_epg_pager;
	}

	@Override
	public void onViewCreated(View view) {
		// Reset before the base class builds the view, so a recreated view starts out empty.
		emptyState = true;
		super.onViewCreated(view);
		viewPager = (ListEpgViewPager) view.findViewById(R.id.vpPager);
		// Keeps one page on each side of the current one alive, which is why onUpdateDate filters
		// by sender.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setCustomDuration(300);
		ImageButton dateButton = (ImageButton) view.findViewById(R.id.ibOpenCalendar);
		if (dateButton != null) {
			dateButton.setOnClickListener(new DateButtonClickListener(this));
		}
		// Replays the current genre and date; when pagerAdapter is still null, only the base-class
		// handling runs.
		genreSelected(getCurrentGenreId(), getCurrentGenreName());
		onUpdateDate(getCurrentDate());

		nextButton = ((ImageButton) view.findViewById(R.id.ibNext));
		nextButton.setOnClickListener(new NextButtonClickListener(this));
		previousButton = ((ImageButton) view.findViewById(R.id.ibPrev));
		previousButton.setOnClickListener(new PreviousButtonClickListener(this));
		// The buttons stay hidden until channels are bound.
		hideNavigationButtons();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		OmnitureHelper.trackState("TV Guide", "List View");
		CursorLoaderFragmentHelper.onActivityCreated(this, savedInstanceState);
		// The cursor loader is started first, then the data source load with this fragment as its
		// listener.
		DataSourceExecuteHelper.load(getActivity(), false, this);
	}

	@Override
	public CursorModelCreator getCursorModelCreator() {
		return ChannelsCursor.CREATOR;
	}

	@Override
	public LoaderManager getSupportLoaderManager() {
		return getLoaderManager();
	}

	@Override
	public void dateSelected(long date, boolean update) {
		super.dateSelected(date, update);
		if (pagerAdapter != null) {
			pagerAdapter.setNewDate(getCurrentDate());
		}
	}

	@Override
	public void genreSelected(Long id, String title) {
		super.genreSelected(id, title);
		if (pagerAdapter != null) {
			pagerAdapter.setNewGenre(id, title);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		PreferenceUtils.setIsGridDefault(false);
		// Each start reapplies the current date and records the list, not the grid, as the
		// default.
		dateSelected(getCurrentDate());
	}

	@Override
	public Uri getUri() {
		// The whole query is ChannelsCursor.SQL over the Channel URI, so projection, selection,
		// arguments and order stay empty or null.
		return ModelContract.getSQLQueryUri(ChannelsCursor.SQL, ModelContract.getUri(Channel.class));
	}

	@Override
	public int getLoaderId() {
		// The same URI gives the same loader id, so the loader is reused.
		return getUri().hashCode();
	}

	@Override
	public String[] getProjection() {
		return new String[0];
	}

	@Override
	public String[] getSelectionArgs() {
		return new String[0];
	}

	@Override
	public String getOrder() {
		return null;
	}

	@Override
	public String getSelection() {
		return null;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return CursorLoaderFragmentHelper.onCreateLoader(this, id, args);
	}

	@Override
	public String getUrl() {
		return Api.getChannelURI();
	}

	@Override
	public boolean isCacheable() {
		return true;
	}

	@Override
	public long getCacheExpiration() {
		// 1000 * 60 * 120 = 7,200,000 ms, which is two hours.
		return 1000 * 60 * 120;
	}

	@Override
	public String getProcessorKey() {
		return "xcore:channel:array:processor";
	}

	@Override
	public String getDataSourceKey() {
		return "xcore:httpdatasource";
	}

	@Override
	public void hideProgress() {
		
	}

	@Override
	public void showProgress() {
		
	}

	@Override
	public void setServiceWork(boolean serviceWording) {
		this.serviceWorking = serviceWording;
		// With the service down and no channels yet, the cursor helper starts again with no saved
		// state, so onLoadFinished can reach the empty view.
		if (!serviceWording && CursorUtils.isEmpty(channelsCursor)) {
			CursorLoaderFragmentHelper.onActivityCreated(this, null);
		}
	}

	@Override
	public void onError(Exception e, DataSourceRequest request) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			// The error dialog appears only while the fragment is attached to an activity.
			ErrorDialogHelper2.createAndDialog(0, this, e, activity);
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// A result that arrives after detach is dropped.
		if (getActivity() == null) {
			return;//already closed
		}
		// The cast holds because getCursorModelCreator supplies ChannelsCursor.CREATOR.
		channelsCursor = (ChannelsCursor) data;
		// The empty view appears only with no channels and the service down, and is told whether
		// the cursor has entitled channels. An empty cursor with the service up still goes to
		// binding.
		if (channelsCursor.size() == 0 && !serviceWorking) {
			hideNavigationButtons();
			if (channelsCursor.hasEntitledChannels()) {
				showEmptyView(true);
			} else {
				showEmptyView(false);
			}
		} else {
			hideEmptyView();
			View view = getView();
			if (view != null) {
				getDateBtn(view).setVisibility(View.VISIBLE);
				getGenreButton(view).setVisibility(View.VISIBLE);
				view.findViewById(R.id.ibOpenCalendar).setVisibility(View.VISIBLE);
			}
			// Binding is not done here; a callback holding this fragment and the cursor is queued
			// on the activity's sliding controller.
			SmoothSlidingController.get(getActivity()).add(new CursorSuccessCallback(this, data));
		}
	}

	private void hideNavigationButtons() {
		View root = getView();
		if (root != null) {
			root.findViewById(R.id.ibPrev).setVisibility(View.INVISIBLE);
			root.findViewById(R.id.ibNext).setVisibility(View.INVISIBLE);
		}
	}

	private void setNavigationEnabled(boolean enabled) {
		setPreviousButtonEnabled(enabled);
		setNextButtonEnabled(enabled);
	}

	/**
	 * A disabled button stays visible at 40% opacity and stops taking clicks, while enabling
	 * restores full opacity; both setters undo hideNavigationButtons.
	 */
	private void setPreviousButtonEnabled(boolean enabled) {
		View root = getView();
		if (root != null) {
			View prev = root.findViewById(R.id.ibPrev);
			if (prev != null) {
				prev.setClickable(enabled);
				prev.setVisibility(View.VISIBLE);
				if (enabled) {
					prev.setAlpha(1f);
				} else {
					prev.setAlpha(0.4f);
				}
			}
		}
	}

	private void setNextButtonEnabled(boolean enabled) {
		View root = getView();
		if (root != null) {
			View next = root.findViewById(R.id.ibNext);
			if (next != null) {
				next.setClickable(enabled);
				next.setVisibility(View.VISIBLE);
				if (enabled) {
					next.setAlpha(1f);
				} else {
					next.setAlpha(0.4f);
				}
			}
		}
	}

	@Override
	public void updateGenreTree(ISuccess<List<GenreTree>> success) {
		// With no current page the callback gets null at once. Otherwise the category SQL is
		// filled with the page's current time and station id and run by a GenreTreeTask on a new
		// thread. Nothing happens while detached.
		ListEpgPageView pageView = getCurrentPage();
		final FragmentActivity activity = getActivity();
		if (activity != null) {
			if (pageView == null) {
				if (success != null) {
					success.success(null);
				}
			} else {
				String sql = null;
				if (pageView == null) {
					sql = String.format(CategoryCursor.SQL, "0", "0");
				} else {
					long startTime = pageView.getCurrentTime();
					sql = String.format(CategoryCursor.SQL, String.valueOf(startTime), pageView.getStationId());
				}
				new Thread(new GenreTreeTask(this, activity, sql, success)).start();
			}
		}
	}

	/**
	 * Null when the pager or adapter is missing, no item is current, the adapter has no view
	 * position for it, or that view is not a ListEpgPageView.
	 */
	public ListEpgPageView getCurrentPage() {
		ListEpgPageView pageView = null;
		if (viewPager != null && pagerAdapter != null) {
			int currentItem = viewPager.getCurrentItem();
			if (currentItem != -1) {
				EpgPagerAdapter.ViewPosition viewPosition = pagerAdapter.getViewPosition(currentItem);
				if (viewPosition != null) {
					View view = viewPosition.getView();
					if (view != null && view instanceof ListEpgPageView) {
						pageView = (ListEpgPageView) view;
					}
				}
			}
		}
		return pageView;
	}

	/**
	 * Requires pagerAdapter. A count of 1 or less disables both buttons; otherwise the first position
	 * enables only next, and the last only previous.
	 */
	private void updateNavigationButtons(int position) {
		// Example with five pages: position 0 enables only next, 4 only previous, and 2 both.
		int count = pagerAdapter.getCount();
		if (count <= 1) {
			setNavigationEnabled(false);
		} else if (position == 0) {
			setNextButtonEnabled(true);
			setPreviousButtonEnabled(false);
		} else if (position == pagerAdapter.getCount() - 1) {
			setNextButtonEnabled(false);
			setPreviousButtonEnabled(true);
		} else {
			setNavigationEnabled(true);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		channelsCursor = null;
	}

	@Override
	public void onReceiverOnCached(Bundle resultData) {
		
	}

	@Override
	public void onReceiverOnDone(Bundle resultData) {
		
	}

	@Override
	public void onResume() {
		super.onResume();
		HorizonConfig instance = HorizonConfig.getInstance();
		// A login since construction restarts the cursor helper once; wasLoggedIn then stays true,
		// so later resumes skip this step.
		if (!wasLoggedIn && instance.isLoggedIn()) {
			wasLoggedIn = true;
			CursorLoaderFragmentHelper.onActivityCreated(this, null);
		}

		if (pagerAdapter != null) {
			pagerAdapter.setNewDate(getCurrentDate());
		}
		// A new listener is made on each resume; onPause removes this same instance, so
		// registrations do not pile up.
		backStackListener = new BackStackListener(this);
		getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
	}

	/** The list shows no more-options button. */
	@Override
	public View getMoreOptionsButton() {
		return null;
	}

	/** The guide's filters changed: the shown channel's listings load again. */
	@Override
	protected void forceRefresh() {
		// Runs the refresh on the calling thread rather than posting it to handler.
		refreshRunnable.run();
	}

	public void forcePause() {
		// Stops the adapter's refresh handler; before channels are bound there is nothing to stop.
		if (pagerAdapter != null) {
			pagerAdapter.stopRefreshHandler();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
	}

	@Override
	public void onUpdateDate(Long date, View senderView) {
		ListEpgPageView pageView = getCurrentPage();
		// Pages kept offscreen also report dates, and only the visible page's report reaches the
		// base class.
		if (pageView != null && pageView == senderView) {
			super.onUpdateDate(date);
		}
	}
}
