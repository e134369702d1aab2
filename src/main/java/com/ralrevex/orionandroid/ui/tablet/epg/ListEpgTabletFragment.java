/*
 * Shows the tablet TV guide list: it loads the channel list and hands it to a ViewPager whose
 * adapter puts three channel schedules on each page. Loading runs in two parts.
 * DataSourceExecuteHelper fetches and caches channels from the channel URL, and a cursor loader
 * queries the stored channels through ChannelsCursor.SQL. Each finished cursor either shows an
 * empty view or is turned into ContentValues for the adapter. The first bind is delayed by 500 ms,
 * and later loads only swap the adapter's data. Date and genre come from the fragment arguments
 * and can be changed later through onDateChanged and onGenreChanged. The page getters read the
 * visible page's columns to report its earliest programme time and its station ids.
 */
package com.ralrevex.orionandroid.ui.tablet.epg;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.fragment.CursorLoaderFragmentHelper;
import by.eltafen.android.xcore.fragment.CursorLoaderFragmentHelper.ICursorLoaderFragmentHelper;
import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper;
import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper.IDataSourceListener;
import by.eltafen.android.xcore.model.CursorModel.CursorModelCreator;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.Log;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.extensions.CalendarKt;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.ui.dialogs.ErrorDialogHelper2;
import com.ralrevex.orionandroid.ui.epg.cursors.ChannelsCursor;
import com.ralrevex.orionandroid.ui.epg.list.ListEpgPageView;
import com.ralrevex.orionandroid.ui.fragment.TvGuideFilterFragment$ITvGuideActionBarClickListener;
import com.ralrevex.orionandroid.ui.fragment.TvGuideFragment.ICurrentGenres;
import com.ralrevex.orionandroid.ui.interfaces.EpgListFragmentCallback;
import com.ralrevex.orionandroid.utils.DateUtils;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.xcore.base.widget.ViewPagerCursorAdapter.ViewPosition;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.BindUiRunnable;
import unnamed.FragmentPageChangeListener;

public class ListEpgTabletFragment extends AbstractFragment implements
		ICursorLoaderFragmentHelper, IDataSourceListener, ICurrentGenres, EpgListFragmentCallback {

	/**
	 * Fills the arguments bundle that the constructor created with the caller's bundle, which
	 * supplies the date and genre extras read below.
	 */
	public static ListEpgTabletFragment getInstance(Bundle args) {
		ListEpgTabletFragment fragment = new ListEpgTabletFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public static final String EXTRA_NEW_DATE = "extra_new_date";

	public static final String EXTRA_NEW_GENRE_ID = "extra_new_genre_id";

	public static final String EXTRA_NEW_GENRE_NAME = "extra_new_genre_name";

	private ViewPager mViewPager;

	private EpgPagerTabletAdapter mPagerAdapter;

    private final Handler handler = new Handler();

	private ChannelsCursor mChannelsCursor;

    private boolean initialLoad = true;

    private boolean serviceWorking = true;

    // Accessor used by the delayed bind runnable.
    public static void requestBindUI(ListEpgTabletFragment fragment) {
        fragment.bindUI();
    }

    public ListEpgTabletFragment() {
		super();
		// An empty bundle is set up front so that the getArguments() lookups in getCurrentDate and
		// the genre getters have a bundle to read.
		setArguments(new Bundle());
	}

	@Override
	protected void onViewCreated(View view) {
		mViewPager = (ViewPager) view.findViewById(R.id.epgViewPager);
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        OmnitureHelper.trackState("TV Guide","List View");
        CursorLoaderFragmentHelper.onActivityCreated(this, savedInstanceState);
        DataSourceExecuteHelper.load(getActivity(), false, this);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.view_pager_appbar;
    }

    @Override
	public Uri getUri() {
		return ModelContract.getSQLQueryUri(
				ChannelsCursor.SQL,
				ModelContract.getUri(Channel.class));
	}

	@Override
	public int getLoaderId() {
		// The id comes from the query URI, so it stays the same for each call and the loader is
		// reused rather than duplicated.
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
    public void showProgress() {

    }

    @Override
    public void setServiceWork(boolean isWork) {
        this.serviceWorking = isWork;
        if (!this.serviceWorking && CursorUtils.isEmpty(mChannelsCursor)) {
            CursorLoaderFragmentHelper.onActivityCreated(this, null);
        }
    }

    @Override
	public String getSelection() {
		return null;
	}

	@Override
    public void onError(Exception ex, DataSourceRequest dataSourceRequest) {
        final FragmentActivity activity = getActivity();
        if (activity != null ) {
            ErrorDialogHelper2.createAndDialog(0, this, ex, activity);
        }
	}

	@Override
	public void onReceiverOnCached(Bundle resultData) {
	}

	@Override
	public void onReceiverOnDone(Bundle resultData) {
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
        // The channel list stays cached for 7,200,000 ms, which is two hours.
        return 7200000L;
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
	public CursorModelCreator getCursorModelCreator() {
		return ChannelsCursor.CREATOR;
	}

	@Override
	public LoaderManager getSupportLoaderManager() {
		return getLoaderManager();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle arg1) {
		return CursorLoaderFragmentHelper.onCreateLoader(this, id, arg1);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		Log.d("CHANNEL_LIST", "cursor " + data.getCount());
		mChannelsCursor = (ChannelsCursor) data;

        if (mChannelsCursor.size() == 0 && !serviceWorking) {
            // The message chosen depends on whether the user has any entitled channels. If they
            // do, the filter-related text is shown; otherwise the not-entitled text is shown.
            if (mChannelsCursor.hasEntitledChannels()) {
                showEmptyView(true);
            } else {
                showEmptyView(false);
            }
        } else {
            hideEmptyView();
            if (initialLoad) {
                initialLoad = false;
                // Only the first populated load is deferred by 500 ms through the runnable. Later
                // loads bind immediately.
                handler.postDelayed(new BindUiRunnable(this), 500);
            } else {
                bindUI();
            }
        }
	}

	/**
	 * An empty cursor detaches an existing adapter. If no adapter exists yet, the else branch
	 * still runs and builds one from an empty list.
	 */
	private void bindUI() {
		Log.d("CHANNEL_LIST", "bindUI ");
		if (CursorUtils.isEmpty(mChannelsCursor) && mViewPager.getAdapter() != null) {
			mViewPager.setAdapter(null);
		} else {
            if (!CursorUtils.isEmpty(mChannelsCursor)) {
                initialLoad = false;
            }
			ArrayList<ContentValues> listEpgItems = new ArrayList<ContentValues>();
			CursorUtils.convertToContentValues(mChannelsCursor, listEpgItems, CursorUtils.Converter.<Channel>get());
			if (mPagerAdapter == null) {
				mPagerAdapter = new EpgPagerTabletAdapter(getActivity(),
                        listEpgItems, getCurrentDate(),
						getCurrentGenreId(), getCurrentGenreName(), this);
				// The pager stays invisible while it jumps to the last selected page without
				// animation, then is shown, so the jump from page 0 is not drawn.
				mViewPager.setVisibility(View.INVISIBLE);
				mViewPager.setAdapter(mPagerAdapter);
				int newPage = HorizonConfig.getInstance().getLastSelectedPage();
				mViewPager.setCurrentItem(newPage, false);
				mViewPager.setVisibility(View.VISIBLE);
			} else {
				// After the first bind only the data is replaced, which keeps the adapter's
				// current date and genre.
				mPagerAdapter.setNewValues(listEpgItems);
			}
			// The page change listener is installed again on every bind.
			mViewPager.setOnPageChangeListener(new FragmentPageChangeListener(this));
		}
	}

	/**
	 * Defaults to midnight of the current server day in DateUtils' calendar; an EXTRA_NEW_DATE
	 * argument overrides it.
	 */
	public long getCurrentDate() {
        Calendar calendar = DateUtils.getCalendar();
        calendar.setTimeInMillis(ServerTimeUtils.getServerTime());
        CalendarKt.resetToStartOfDay(calendar);
        return getArguments().getLong(EXTRA_NEW_DATE, calendar.getTimeInMillis());
	}

	public Long getCurrentGenreId() {
		// Bundle.getLong yields 0 when the extra is missing, so the adapter sees no genre
		// selected.
		return getArguments().getLong(EXTRA_NEW_GENRE_ID);
	}

	public String getCurrentGenreName() {
		return getArguments().getString(EXTRA_NEW_GENRE_NAME);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		this.mChannelsCursor = null;
	}

	public void onDateChanged(Long date) {
		if (mPagerAdapter != null) {
			mPagerAdapter.setNewDate(date);
        }
	}

	/**
	 * Nothing happens before the adapter exists, and then no broadcast is sent either. Otherwise
	 * the adapter is updated first, and then the new genre is broadcast locally to any receivers
	 * listening for action_genre_changed.
	 */
	public void onGenreChanged(long id, String name) {
		if (mPagerAdapter != null) {
			mPagerAdapter.setNewGenre(id, name);
			Intent sendIntent = new Intent("action_genre_changed");
			sendIntent.putExtra(EXTRA_NEW_GENRE_ID, id);
			sendIntent.putExtra(EXTRA_NEW_GENRE_NAME, name);
			LocalBroadcastManager.getInstance(ContextHolder.get()).sendBroadcast(sendIntent);
		}
	}

	@Override
	public void onUpdateDate(Long date, View view) {
		// Forwards the date to the first responder implementing the action bar listener. A null
		// date or no such responder is ignored.
		TvGuideFilterFragment$ITvGuideActionBarClickListener parentActivity = findFirstResponderFor(TvGuideFilterFragment$ITvGuideActionBarClickListener.class);
		if (parentActivity != null && date != null) {
			parentActivity.onUpdateDate(date);
		}
	}

	/**
	 * Looks at the columns of the visible page. A column the user scrolled by hand wins at once,
	 * even when its time is null. Otherwise the earliest non-null first-item time is returned; for
	 * example, times 1000, 900 and null give 900. Returns null if the pager or adapter is missing,
	 * the page has no view yet, or no column reports a time.
	 */
	public Long getCurrentListDate() {
		if (mViewPager != null && mPagerAdapter != null) {
			int currentItem = mViewPager.getCurrentItem();
			final ViewPosition viewPosition = mPagerAdapter.getViewPosition(currentItem);
			if (viewPosition == null) {
				return null;
			}
			ViewGroup view = (ViewGroup) viewPosition.getView();
			int childCount = view.getChildCount();
			Set<Long> dates = new HashSet<Long>();
			for (int i = 0; i < childCount; i++) {
				View child = view.getChildAt(i);
				if (child instanceof ListEpgPageView) {
					Long firstItemTime = ((ListEpgPageView)child).getFirstItemTime();

                    if (((ListEpgPageView)child).isManualScroll()) {
                        return firstItemTime;
                    }
                    if (firstItemTime == null) {
						continue;
					}
					dates.add(firstItemTime);
				}
			}
			if (dates.isEmpty()) {
				return null;
			}
			Long result = Long.MAX_VALUE;
			for (Long date : dates) {
				if (date < result) {
					result = date;
				}
			}
			return result;
		}
		return null;
	}

	/**
	 * Returns the non-empty station ids of the visible page's columns in child order. Returns an
	 * empty list when none have an id, and null when the pager, adapter or page view is missing.
	 */
	public List<String> getCurrentStations() {
		if (mViewPager != null && mPagerAdapter != null) {
			int currentItem = mViewPager.getCurrentItem();
			final ViewPosition viewPosition = mPagerAdapter.getViewPosition(currentItem);
			if (viewPosition == null) {
				return null;
			}
			ViewGroup view = (ViewGroup) viewPosition.getView();
			int childCount = view.getChildCount();
			List<String> result = new ArrayList<String>();
			for (int i = 0; i < childCount; i++) {
				View child = view.getChildAt(i);
				if (child instanceof ListEpgPageView) {
					String currentStationId = ((ListEpgPageView)child).getCurrentStationId();
					if (!StringUtil.isEmpty(currentStationId)) {
						result.add(currentStationId);
					}
				}
			}
			return result;
		}
		return null;
	}

	@Override
	public Set<Long> getCurrentCategoriesId() {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mPagerAdapter != null) {
			mPagerAdapter.clear();
		}
		// Resets the stored page so the next guide opened starts on the first page.
		HorizonConfig.getInstance().setLastSelectedPage(0);
	}

	protected void hideEmptyView() {
		setEmptyViewVisibility(View.VISIBLE, View.GONE);
	}

	/**
	 * Shows the empty view in place of the content and fills its title and description. The texts
	 * are picked by withFilter, which is true when entitled channels exist, and missing text views
	 * are skipped.
	 */
	protected void showEmptyView(boolean withFilter) {
		View view = setEmptyViewVisibility(View.GONE, View.VISIBLE);

        if (view != null) {
            int text1;
            int text2;
			TextView textViewTitle = (TextView) view.findViewById(R.id.emptyText);
			TextView textViewDescription = (TextView) view.findViewById(R.id.emptyDescription);
			if (withFilter) {
				text1 = R.string.schedule_not_loaded;
				text2 = R.string.no_matches;
			} else {
				text1 = R.string.no_channels_not_entitled;
				text2 = R.string.emptyListEpgText;
			}
			if (textViewTitle != null) {
				textViewTitle.setText(text1);
			}
			if (textViewDescription != null) {
				textViewDescription.setText(text2);
			}
		}
	}

	/**
	 * Returns the empty view so the caller can fill its text, or null once the fragment has no
	 * view.
	 */
	private View setEmptyViewVisibility(int contentVisibility, int emptyViewVisibility) {
        View rootView = getView();
        View emptyView;
		if (rootView == null) {
            emptyView = null;
		} else {
            View view = rootView.findViewById(2131558716);
			if (view != null) {
				view.setVisibility(contentVisibility);
			}
			emptyView = rootView.findViewById(R.id.emptyViewRoot);
			if (emptyView != null) {
				emptyView.setVisibility(emptyViewVisibility);
			}
		}
        return emptyView;
	}
}
