/*
 * Shows one channel's program guide as a scrolling list whose rows come from a cursor loader,
 * built on an SQL URI made from the channel's station id, an optional genre filter and a
 * configured window of hours around the current time. init stores the channel and filter values in
 * the argument bundle, and onCreateView reads them back to set up the list, its footer, the
 * channel header and a local broadcast receiver. Each finished load scrolls the list to the
 * program that is on at a target time, and a handler timer redraws the rows every 30 seconds and
 * can restart the loader. A shared paused flag, set and cleared by the lifecycle calls, stops the
 * timer chain and the automatic scroll. Static accessors at the end expose private state to the
 * listener, receiver and runnable helpers, which are all built with this view.
 */
package com.ralrevex.orionandroid.ui.epg.list;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import by.eltafen.android.xcore.fragment.CursorLoaderFragmentHelper;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.HashUtils;
import by.eltafen.android.xcore.utils.Log;
import by.eltafen.android.xcore.utils.UiUtil;

import com.ralrevex.orionandroid.BitmapDisplayOptions;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.SqlQuery;
import com.ralrevex.orionandroid.model.date.DateHelper;
import com.ralrevex.orionandroid.ui.epg.cursors.ListEpgPageCursor;
import com.ralrevex.orionandroid.ui.epg.grid.ListGenrePageView;
import com.ralrevex.orionandroid.ui.epg.list.widget.EpgListingAdapter;
import com.ralrevex.orionandroid.ui.interfaces.EpgListFragmentCallback;
import com.ralrevex.orionandroid.ui.tablet.epg.ListEpgTabletFragment;
import com.ralrevex.orionandroid.utils.DateUtils;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.xcore.BulkListingManager;
import com.ralrevex.orionandroid.xcore.base.fragment.XAdapterView;
import com.ralrevex.orionandroid.xcore.impl.model.ListingEpg;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

import unnamed.ListTouchListener;
import unnamed.ScrollToDateRunnable;
import unnamed.LocalBroadcastReceiver;
import unnamed.RefreshTimerRunnable;
import unnamed.RefreshListRunnable;
import unnamed.EmptyButtonClickListener;
import unnamed.DelayedScrollRunnable;
import unnamed.DateChangedReceiver;
import unnamed.GenreChangedReceiver;
import unnamed.PositionScrollListener;
import unnamed.ListScrollListener;
import unnamed.ScrollState;

/**
 * Also acts as the listing adapter's cache-update listener, so the adapter can ask this page to
 * start a bulk listing insert.
 */
public class ListEpgPageView extends XAdapterView implements EpgListingAdapter.IUpdateCacheListener {

    /**
     * Bundle keys under which init stores the channel and filter values; onCreateView, getUri,
     * getLoaderId, showEmptyView and updateScrollPosition read them back. A genre id above zero
     * turns on genre filtering.
     */
    public static final String ARG_CHANNEL = "channel";
    public static final String ARG_FILER_TIME = "filter_time";
    public static final String ARG_FILER_GENRE_ID = "filter_genre_id";
    public static final String ARG_FILER_GENRE_NAME = "filter_genre_name";

    /**
     * Delay between timer ticks; refreshTimer reposts its runnable with this delay each time it
     * runs while the view is not paused.
     */
    public static final long REFRESH_MILLISECONDS = 30000L;

    /**
     * onResume registers these actions for the date and genre receivers, and onPause unregisters
     * them, so the receivers only hear broadcasts while the page is resumed.
     */
    public static final IntentFilter DATE_CHANGED_INTENT_FILTER = new IntentFilter("action_date_changed");
    public static final IntentFilter GENRE_CHANGED_INTENT_FILTER = new IntentFilter("action_genre_changed");



    /**
     * Spinner inside the footer; showProgress uses it instead of the superclass progress when rows
     * are already on screen.
     */
    private View progressView;
    private ListView view;
    private View footerView;

    /**
     * Supplies the user's scroll state and chosen time to updateScrollPosition; it must be set
     * before a load finishes while a scroll is pending.
     */
    private IOnFirstItemChanged firstItemListener;

    /**
     * Pixel gap kept above the row being scrolled to, read from a dimension resource in init; it
     * drops to zero for the first row and for a row that starts a new day.
     */
    private int itemOffset;
    /**
     * Set by onPause, onDestroy and forcePauseHandler; while true, refreshTimer and
     * applyScrollOffset return at once, and onLoaderReset does not reload.
     */
    private boolean paused;
    /**
     * Set through markNeedsReload; the next timer tick that finds rows restarts the loader and
     * then clears it.
     */
    private boolean needsReload;
    /**
     * Row index that scrollToDate last scrolled to; a request for the same index starts no new
     * scroll.
     */
    private int currentScrollPosition;
    /**
     * Reset to zero by each scrollToDate call and otherwise read and written only through the
     * static accessors.
     */
    private int pendingPosition;


    /**
     * Time last requested through scrollToDate or setTargetTime; while null, getCurrentTargetDate
     * falls back to server time.
     */
    private Long targetTime;
    private EpgListFragmentCallback callback;
    /**
     * One of the ScrollState values; scrollToDate sets it to PROGRAMMATIC and isManualScroll
     * compares it to MANUAL.
     */
    private int scrollMode = ScrollState.NONE;

    /**
     * Channel values for this page; the code reads station_id, station_title, url and video_id
     * from it.
     */
    private ContentValues cv;

    private View firstItemView;

    /**
     * Chosen once per instance and mixed into the loader id, so repeated calls return the same id
     * while a second page for the same station and genre will almost surely get a different one.
     */
    private Integer randomSeed;
    private BroadcastReceiver broadcastReceiver = new LocalBroadcastReceiver(this);

    private ListScrollListener scrollListener = new ListScrollListener(this);

    /**
     * Bound to the looper of the thread that builds the view; carries the refresh timer and the
     * list refresh runnables.
     */
    private final Handler handler = new Handler();

    public final BroadcastReceiver dateChangedReceiver = new DateChangedReceiver(this);
    public final BroadcastReceiver genreChangedReceiver = new GenreChangedReceiver(this);

    /**
     * Separate handler for scroll work, including the 10 ms retry posted by applyScrollOffset.
     */
    private Handler scrollHandler = new Handler();
    private AbsListView.OnScrollListener scrollToDateListener = new PositionScrollListener(this);
    private Runnable scrollRunnable = new ScrollToDateRunnable(this);

    /**
     * Scroll position captured by restartLoaderHelper just before a reload and restored in
     * onLoadFinished, so the reload does not move the list.
     */
    private Integer savedFirstPosition;
    private Integer savedTopOffset;
    /**
     * Keeps updateCache from starting a second bulk insert until the next load finishes and clears
     * it.
     */
    private boolean cacheUpdating;
    private View emptyView;
    public ListEpgPageView(Context context) {
        super(context);
    }

    public ListEpgPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ListEpgPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Clears the pause before calling refreshTimer, because refreshTimer does nothing while
     * paused; passing true also restarts the loader when rows exist.
     */
    public void forceUpdate() {
        paused = false;
        refreshTimer(true);
    }

    /**
     * Stops both pending runnables and blocks new timer ticks, but unlike onPause it leaves the
     * broadcast receivers registered.
     */
    public void forcePauseHandler() {
        paused = true;
        handler.removeCallbacks(refreshTimerRunnable);
        handler.removeCallbacks(refreshListRunnable);
    }

    @Override
    public CursorModel.CursorModelCreator getCursorModelCreator() {
        return ListEpgPageCursor.CREATOR;
    }

    /**
     * Returns the loader manager of the first fragment in the activity's list that is a pager or
     * tablet EPG fragment, otherwise that of the fragment in the list_epg_panel container, and
     * null if neither exists. The context must be a FragmentActivity for the cast to succeed.
     */
    @Override
    public LoaderManager getSupportLoaderManager() {
        FragmentActivity context = (FragmentActivity) getContext();
        if (context != null) {
            FragmentManager fragmentManager = context.getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof ListEpgPagerFragment) {
                    return fragment.getLoaderManager();
                }
                if (fragment instanceof ListEpgTabletFragment) {
                    return fragment.getLoaderManager();
                }
            }
            Fragment fragment = fragmentManager.findFragmentById(R.id.list_epg_panel);
            return fragment  != null ? fragment.getLoaderManager() : null;
        }
        return null;
    }

    /**
     * Must run before onCreateView and before any load, since they read the bundle it fills.
     * genreId must not be null, because putLong unboxes it. An existing bundle is reused, so keys
     * already in it are kept.
     */
    public void init(ContentValues channelValues, long timeMillis, Long genreId, String genreName, EpgListFragmentCallback callback) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putParcelable(ARG_CHANNEL, channelValues);
        args.putLong(ARG_FILER_TIME, timeMillis);
        args.putLong(ARG_FILER_GENRE_ID, genreId);
        args.putString(ARG_FILER_GENRE_NAME, genreName);
        this.callback = callback;
        Resources resources = getResources();
        this.itemOffset = resources.getDimensionPixelSize(R.dimen.offset_program_item);
        setArguments(args);
        cv = channelValues;
    }

    @Override
    public Activity getActivity() {
        return (Activity) getContext();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The footer takes the view's height minus the sum of the three getDp terms; for example,
        // with a height of 1000 and terms that add to 272, the footer is 728 high. This happens
        // only on large configurations, and setLayoutParams then asks for another layout pass.
        int footerHeight = UiUtil.getDp(getContext(), 49) + UiUtil.getDp(getContext(), 55)
                    + UiUtil.getDp(getContext(), 32);
        if (footerView != null && HorizonConfig.getInstance().isLarge()) {
            ViewGroup.LayoutParams lp = footerView.getLayoutParams();
            if (lp == null) {
                lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height - footerHeight);
            } else {
                lp.height = height - footerHeight;
            }
            footerView.setLayoutParams(lp);
        }
    }

    /**
     * Does nothing until init has set arguments. The footer null check keeps repeated calls from
     * adding a second footer. The receiver registered here for the "broadcast" action is
     * unregistered in onDestroy.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void onCreateView() {
        Bundle args = getArguments();
        if (args != null) {
            // Values passed straight to init take priority; the parcelable in the bundle is used
            // only when cv is still unset.
            if (cv == null) {
                cv = args.getParcelable(ARG_CHANNEL);
            }

            view = (ListView) findViewById(android.R.id.list);

            if (footerView == null) {
                footerView = View.inflate(getActivity(), R.layout.list_item_footer, null);
                view.addFooterView(footerView, null, false);
            }

            // The footer spinner starts hidden; showProgress turns it on only when rows already
            // exist.
            progressView = footerView.findViewById(R.id.footer_progress);
            progressView.setVisibility(View.GONE);

            view.setOnScrollListener(scrollListener);
            view.setOnTouchListener(new ListTouchListener(this));
            emptyView = findViewById(R.id.list_no_genres_pannel);
            hideEmptyView();
            ImageView imageView = (ImageView) findViewById(R.id.channel_thumbnail);
            TextView textView = (TextView) findViewById(R.id.channel_title);
            textView.setText(cv.getAsString("station_title"));
            setSelected(true);
            String imgUrl = cv.getAsString("url");
            ImageLoader.getInstance().displayImage(imgUrl, imageView, BitmapDisplayOptions.IMAGE_OPTIONS_EMPTY_PH);
            Context context = getContext();
            if (context != null) {
                IntentFilter intentFilter = new IntentFilter("broadcast");
                LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter);
            }
        }
    }

    private void clearSavedScrollState() {
        savedFirstPosition = null;
        savedTopOffset = null;
    }

    /**
     * While paused it returns without rescheduling, which ends the timer chain until forceUpdate
     * or onResume restarts it. With rows present, it redraws them and restarts the loader when
     * asked to reload or when needsReload is set; needsReload is cleared only in that branch.
     * Removing the old callback first keeps a single tick queued.
     */
    public void refreshTimer(boolean reloadFromServer) {
        if (paused) {
            return;
        }
        SimpleCursorAdapter listAdapter = getListAdapter();
        if (listAdapter != null && listAdapter.getCount() > 0) {
            listAdapter.notifyDataSetChanged();
            if (reloadFromServer) {
                restartLoaderHelper();
            } else if (needsReload) {
                restartLoaderHelper();
		    }
            needsReload = false;
        }
        handler.removeCallbacks(refreshTimerRunnable);
        handler.postDelayed(refreshTimerRunnable, REFRESH_MILLISECONDS);
    }

    /**
     * Debounces list refreshes: each call cancels the pending one, so only the last call within
     * the interval runs.
     */
    @Override
    public void refreshList(long interval) {
        handler.removeCallbacks(refreshListRunnable);
        handler.postDelayed(refreshListRunnable, interval);
    }

    @Override
    public void onListItemClick(Cursor cursor, View view, int position, long id) {
        ListGenrePageView.onListItemClick(getActivity(), cursor, view, position, id);
    }

    /**
     * Builds the listing query for this channel. It returns null when there is no channel or no
     * activity, and init must have set the arguments.
     */
    @Override
    public Uri getUri() {
        if (cv == null) {
            return null;
        }
        String episodeFilter = "";
        StringBuilder stationFilter = new StringBuilder();
        // quotes inside the id are doubled so it stays one SQL string literal
        stationFilter.append("'")
                .append(String.valueOf(cv.getAsString("station_id")).replace("'", "''"))
                .append("'");
        long genreId = getArguments().getLong(ARG_FILER_GENRE_ID);
        int hours = HorizonConfig.getInstance().getHoursBackward();
        Calendar currentCalendar = DateHelper.getCurrentCalendar();
        // The start-hour adjustment applies only when a backward window is configured; with zero
        // hours the window starts at the current calendar time.
        if (hours != 0) {
            DateUtils.setStartHour(currentCalendar);
        }
        // Clones before subtracting so the end of the window is measured from the unshifted
        // calendar. For example, with 24 hours backward and 48 forward, the window runs from 24
        // hours before that calendar time to 48 hours after it.
        Calendar calendar = (Calendar) currentCalendar.clone();
        calendar.add(Calendar.HOUR_OF_DAY, -hours);
        long millis = calendar.getTimeInMillis();
        currentCalendar.add(Calendar.HOUR_OF_DAY, HorizonConfig.getInstance().getHoursForward());
        long msTwoDays = currentCalendar.getTimeInMillis();
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        String timeFilter;
        // A genre filter limits rows to that prime category and drops empty and adult programs;
        // with no genre, episodeFilter stays empty.
        if (genreId > 0) {
            episodeFilter = String.format(" AND l.program_prime_category = %1$s  AND l.is_empty < 1 AND program_isAdult = 0 ", String.valueOf(genreId));
        }
        // The template is chosen by whether the window's start falls on a day other than today;
        // both templates take the quoted station, the start millis and the end millis.
        if (DateUtils.isDateNotToday(activity, millis)) {
            timeFilter = String.format(SqlQuery.TIME_LISTING_FILTER_WITHOUT_TODAY_ITEM, stationFilter.toString(), String.valueOf(millis), msTwoDays);
        } else {
            timeFilter = String.format(SqlQuery.TIME_LISTING_FILTER_WITH_REPEATABLE, stationFilter.toString(), String.valueOf(millis), msTwoDays);
        }
        return ModelContract.getSQLQueryUri(String.format(ListEpgPageCursor.SQL, timeFilter, episodeFilter), ModelContract.getUri(ListingEpg.class));
    }

    /**
     * Returns -1 when there is no channel. The hash includes the genre name whenever the key
     * exists, and init always puts it, even when the value is null. The long hash is narrowed to
     * an int, and onLoadFinished relies on this id staying stable.
     */
    @Override
    public int getLoaderId() {
        if (cv == null) {
            return -1;
        }
        Bundle args = getArguments();
        if (randomSeed == null) {
            randomSeed = new Random().nextInt();
        }
        if (args != null && args.containsKey(ARG_FILER_GENRE_NAME)) {
            return (int) HashUtils.generateId(randomSeed + cv.getAsString("station_id") + args.getString(ARG_FILER_GENRE_NAME));
        }
        return (int) HashUtils.generateId(randomSeed + cv.getAsString("station_id"));
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String getProcessorKey() {
        return "xcore:listing:array:processor";
    }

    /**
     * Picture-in-picture mode is on whenever getAsBoolean returns non-null for video_id, so a
     * stored false value also turns it on.
     */
    @Override
    public SimpleCursorAdapter createAdapter(FragmentActivity context, Cursor cursor) {
        boolean isPip = null != cv.getAsBoolean("video_id");
        return new EpgListingAdapter(context, this, isPip, getAdapterLayout(), cursor, getAdapterColumns(), getAdapterControlIds());
    }

    /**
     * Only the first call runs until a load finishes. The insert is skipped when no bulk manager
     * exists, and the flag still stays set until the next onLoadFinished.
     */
    @Override
    public void updateCache(final Long hours, final boolean individualCacheUpdate) {
        if (cacheUpdating) {
            return;
        }
        cacheUpdating = true;
        BulkListingManager bulkListingManager = BulkListingManager.getInstance();
        if (bulkListingManager != null) {
            bulkListingManager.insert(hours);
        }
    }

    @Override
    public void dataSetChanged() {

    }

    /**
     * Counts as busy while the bulk manager is caching or the loader is running; busy shows
     * progress and hides the empty state, and idle does the reverse.
     */
    @Override
    public void showStatus() {
        boolean active = isServiceWork() || isLoaderWork();
        if (active) {
            showProgress();
            hideEmptyView();
        } else {
            hideProgress();
            showEmptyView();
        }
    }

    /**
     * Logs only when this page's station id equals the fixed id below; station_id must be present
     * once cv is set.
     */
    private void logDebug(String message) {
        if (cv!=null) {
            String stationId = cv.getAsString("station_id");
            if (stationId.equals("49641511331")) {
                Log.d("BLACK", message);
            }
        }

    }

    @Override
    public boolean isServiceWork() {
        BulkListingManager bulkListingManager = BulkListingManager.getInstance();
        return bulkListingManager != null && bulkListingManager.isCaching();
    }

    /**
     * A new click listener is attached each time the button is made visible.
     */
    private void setEmptyButtonVisibility(int state) {
        View button = findViewById(R.id.list_no_genres_button);
        if (button != null) {
            button.setVisibility(state);
            if (state == View.VISIBLE) {
                button.setOnClickListener(new EmptyButtonClickListener(this));
            }
        }
    }

    /**
     * With no rows or an empty result: under a genre filter it shows the no-genres panel and hides
     * the button; without one it hides the panel and shows the button. With rows, it hides both.
     */
    @Override
    public void showEmptyView() {
        boolean haveItems = getListAdapter()!=null && getListAdapter().getCount()!=0;
        if (!haveItems || isResultEmpty()) {
            logDebug("show no genres");
            long genreId = getArguments().getLong(ARG_FILER_GENRE_ID);
            if (genreId > 0) {
                logDebug("set visibility");
                if (emptyView ==null) {
                    emptyView = findViewById(R.id.list_no_genres_pannel);
                }
                if (emptyView !=null) {
                    emptyView.setVisibility(View.VISIBLE);
                    logDebug("current visibility "+emptyView.getVisibility());
                }
                setEmptyButtonVisibility(View.GONE);
            } else {
                hideNoGenresView();
                setEmptyButtonVisibility(View.VISIBLE);
            }
        } else {
            logDebug("hide without check");
            hideEmptyView();
        }
    }

    @Override
    public void hideEmptyView() {
        hideNoGenresView();
        setEmptyButtonVisibility(View.GONE);
    }

    /**
     * Uses INVISIBLE, so the panel keeps its layout space.
     */
    private void hideNoGenresView() {
        if (emptyView!=null) {
            logDebug("hide visibility hideNoGenres");
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With no adapter or an empty result, the superclass progress is shown and the footer spinner
     * hidden. Otherwise the footer spinner appears below the existing rows and the superclass
     * progress is hidden. When no footer exists, it falls back to the superclass.
     */
    @Override
    public void showProgress() {
        hideEmptyView();
        if (progressView != null) {
            if (getListAdapter() == null || isResultEmpty()) {
                progressView.setVisibility(View.GONE);
                super.showProgress();
            } else {
                progressView.setVisibility(View.VISIBLE);
                super.hideProgress();
            }
        } else {
            super.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the cache guard for every loader, but only this view's own loader id triggers
     * scrolling, the timer and scroll restore. The saved position is applied after
     * updateScrollPosition, so it sets the immediate position when both run; the saved state is
     * also dropped once nothing is loading or caching.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        super.onLoadFinished(loader, cursor);
        cacheUpdating = false;
        if (loader.getId() == getLoaderId()) {
            updateScrollPosition(cursor);
            refreshTimer(false);
            if (savedFirstPosition != null && savedTopOffset != null) {
                view.setSelectionFromTop(savedFirstPosition, savedTopOffset);
                clearSavedScrollState();
            }
            if (!isLoaderWork() && !isServiceWork()) {
                clearSavedScrollState();
            }
        }
    }

    /**
     * True until a load finds a row to scroll to; resetTargetDate and markScrollPending set it
     * again.
     */
    private boolean scrollPending = true;

    /**
     * Picks the first row ending after the target time. The target is server time, or 19:30:00.001
     * on the filtered day when that day differs from the current calendar day, or the listener's
     * time after a user scroll. For example, with rows ending at 10:00, 11:00 and 12:00 and a
     * target of 10:30, the result is row 1.
     */
    private void updateScrollPosition(Cursor cursor) {
        if (CursorUtils.isEmpty(cursor) || CursorUtils.isClosed(cursor)) return;
        Calendar calendar = DateHelper.getCalendar();

        int serverDay = calendar.get(Calendar.DAY_OF_YEAR);
        long filterTime = getArguments().getLong(ARG_FILER_TIME);
        calendar.setTimeInMillis(filterTime);
        int filterDay = calendar.get(Calendar.DAY_OF_YEAR);

        if (scrollPending) {
            Long targetTime = ServerTimeUtils.getServerTime();
            if (serverDay != filterDay) {
                calendar.set(Calendar.HOUR_OF_DAY, 19);
                calendar.set(Calendar.MINUTE, 30);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 1);
                targetTime = calendar.getTimeInMillis();
            }
            if (firstItemListener.isScrolledByUser()) {
                targetTime = firstItemListener.getFilteredTime();
            }
            if (targetTime != null) {
                int to = 0;
                cursor.moveToPosition(-1);
                Calendar calendar1 = (Calendar) calendar.clone();
                boolean found = false;
                while (cursor.moveToNext()) {
                    to = cursor.getPosition();
                    long epgItemTime = CursorUtils.getLong("endTime", cursor);
                    if (epgItemTime > targetTime) {
                        found = true;
                        break;
                    }
                }
                // Every item ends before the target time; the scroll stays pending.
                if (!found) {
                    // every item ends before the target time; the scroll stays pending
                    applyScrollOffset(to, cursor.getCount(), false);
                    return;
                }
                boolean drawDate = false;
				// drawDate is set when the chosen row starts on a later day of the year than the
				// row before it. Because this compares day-of-year values, a Dec 31 to Jan 1
				// boundary does not set it. The cursor is moved back and then forward again so it
				// ends on the chosen row.
				if (to > 0) {
                    cursor.moveToPrevious();
                    long millis = CursorUtils.getLong("startTime", cursor);
                    calendar1.setTimeInMillis(millis);
                    int dd = calendar1.get(Calendar.DAY_OF_YEAR);

                    cursor.moveToNext();
                    millis = CursorUtils.getLong("startTime", cursor);
                    calendar1.setTimeInMillis(millis);
                    int ddPrev = calendar1.get(Calendar.DAY_OF_YEAR);
                    if (ddPrev > dd) {
                        drawDate = true;
                    }

				}
                applyScrollOffset(to, cursor.getCount(), drawDate);
                scrollPending = false;
            }
        }
    }

    /**
     * Does nothing while paused or before the list exists. The list is hidden while it jumps. If
     * the first visible row then misses the target by two or more rows and the list can still
     * scroll further, it retries after 10 ms and stays hidden; otherwise it is shown. For example,
     * to 20, first visible 5, size 50 and last visible 12 lead to a retry.
     */
    private void applyScrollOffset(int to, int size, boolean drawDate) {
        if (view == null || paused) {
            return;
        }
        int offset = itemOffset;
        if (to == 0 || drawDate) {
            offset = 0;
        }
        view.setVisibility(View.INVISIBLE);
        view.setSelectionFromTop(to, offset);

        int i = view.getFirstVisiblePosition();
        if (to != i && Math.abs(to - i) >= 2
                && (size > (view.getLastVisiblePosition() - i)) 
                    && (size - 1) > view.getLastVisiblePosition()) {
            scrollHandler.postDelayed(new DelayedScrollRunnable(this, to, size, drawDate), 10L);
        } else {
            view.setVisibility(View.VISIBLE);
        }

    }

    /**
     * While paused, pending refreshes are cancelled instead of reloading, so a reset during pause
     * does not start a new load.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        super.onLoaderReset(loader);
        if (paused) {
            handler.removeCallbacks(refreshTimerRunnable);
            handler.removeCallbacks(refreshListRunnable);
        } else {
            restartLoaderHelper();
        }
    }

    /**
     * get current station id for current page
     */
    public String getStationId() {
        if (cv == null) {
            return null;
        }
        return cv.getAsString("station_id");
    }

    /**
     * get current time in epg page
     */
    public long getCurrentTime() {
        // Same value as getCurrentTargetDate; unboxing needs server time to be non-null while no
        // target is set.
        return getCurrentTargetDate();
    }

    private final Runnable refreshTimerRunnable = new RefreshTimerRunnable(this);

    private final Runnable refreshListRunnable = new RefreshListRunnable(this);

    @Override
    public boolean checkResultForEmpty(Cursor cursor) {
        return CursorUtils.isEmpty(cursor);
    }

    @Override
    public String[] getAdapterColumns() {
        return new String[0];
    }

    @Override
    public int[] getAdapterControlIds() {
        return new int[0];
    }


    /**
     * Does nothing without a loader manager. The scroll position is saved first so onLoadFinished
     * can put it back. The top offset is the first child's top minus the list's top padding, or 0
     * when no child exists, and the view is then handed back to the loader helper to load again.
     */
    @SuppressWarnings("deprecation")
    public void restartLoaderHelper() {
        if (getSupportLoaderManager() != null) {
            if (view != null) {
                savedFirstPosition = view.getFirstVisiblePosition();
                View v = view.getChildAt(0);
                savedTopOffset = (v == null) ? 0 : (v.getTop() - view.getPaddingTop());
            }
            CursorLoaderFragmentHelper.onActivityCreated(this, null);
        }
    }


    @Override
    public int getAdapterLayout() {
        return R.layout.list_item_epg_top_and_bottom;
    }

    /**
     * The pause is cleared before refreshTimer, or that call would return at once. Receivers
     * registered here are paired with the unregister calls in onPause.
     */
    @Override
    public void onResume() {
        paused = false;
        super.onResume();
        refreshTimer(true);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(dateChangedReceiver, DATE_CHANGED_INTENT_FILTER);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(genreChangedReceiver, GENRE_CHANGED_INTENT_FILTER);
    }

    /**
     * Setting paused first stops any tick that runs during teardown from rescheduling itself.
     */
    @Override
    public void onPause() {
        paused = true;
        super.onPause();
        handler.removeCallbacks(refreshTimerRunnable);
        handler.removeCallbacks(refreshListRunnable);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(dateChangedReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(genreChangedReceiver);
    }

    /**
     * Undoes onCreateView's registration, cancels the refresh runnables, drops the first-item
     * listener and view, and removes every child view.
     */
    @Override
    public void onDestroy() {
        paused = true;
        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
        handler.removeCallbacks(refreshTimerRunnable);
        handler.removeCallbacks(refreshListRunnable);

        firstItemListener = null;
        firstItemView = null;
        removeAllViews();
    }

    public void setFirstItemChangedListener(View mFirstItem, IOnFirstItemChanged listener) {
        firstItemView = mFirstItem;
        firstItemListener = listener;
    }

    public Long getCurrentTargetDate() {
        return targetTime == null ? ServerTimeUtils.getServerTime() : targetTime;
    }

    /**
     * Clears the requested time and re-arms the automatic scroll, so the next finished load
     * scrolls to server time or the listener's time again.
     */
    public void resetTargetDate() {
        targetTime = null;
        scrollPending = true;
    }

    /**
     * getItem moves the adapter's cursor to the first position and returns it, so the start time
     * read here belongs to that row; it returns null with no adapter or an empty cursor.
     */
    public Long getFirstItemTime() {
        SimpleCursorAdapter adapter = getListAdapter();
        if (adapter == null) {
            return null;
        }
        Cursor c = ((Cursor) adapter.getItem(getFirstPosition()));
        return CursorUtils.isEmpty(c) ? null :  CursorUtils.getLong("startTime", c);
    }

    /**
     * checks if UI is affected to manual scrolling
     */
    public boolean isManualScroll() {
        return scrollMode == ScrollState.MANUAL;
    }

    /**
     * scroll to target date, search for target date by running back and forward from current position
     */
    public void scrollToDate(final Long targetDate, final boolean smooth) {
        // The scroll counts as forward when no earlier target exists or the new one is not
        // earlier. A forward match is a row ending after the target; a backward match is a row
        // starting at or before it. The search starts at the first visible row. For example, with
        // rows at 8–9, 9–10 and 10–11, a first visible row of 0 and a target of 10:30, the forward
        // search stops at row 2.
        if (targetDate == null) return;
        boolean isScrollForward = this.targetTime == null || this.targetTime.longValue() <= targetDate.longValue();
        pendingPosition = 0;
        this.targetTime = targetDate;
        SimpleCursorAdapter adapter = getListAdapter();
        ListView listView = (ListView) getAdapterView();
        if (listView != null && adapter != null && adapter.getCount()>0) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            ListEpgPageCursor cursor = (ListEpgPageCursor) adapter.getItem(firstVisiblePosition);
            int count = cursor.getCount();
            // getItem can leave the cursor past its end, so it is pulled back to the last row
            // before its times are read.
            if (cursor.isAfterLast()) {
                cursor.moveToLast();
            }
            int position;
            if (!isItemInRange(targetDate, cursor, isScrollForward)) {
                if (cursor.getStartTime() > targetDate) {
                    // Backward search from one row below the first visible row, capped at the last
                    // index; if nothing matches, position ends at -1 and is raised to 0 below.
                    if (firstVisiblePosition > 0) {
                        position = firstVisiblePosition + 1;
                    } else {
                        position = firstVisiblePosition;
                    }
                    if (position >= count) {
                        position = count - 1;
                    }
                    for (; position >= 0; position--) {
                        cursor.moveToPosition(position);
                        if (isItemInRange(targetDate, cursor, isScrollForward)) {
                            scrollMode = ScrollState.PROGRAMMATIC;
                            break;
                        }
                    }
                } else {
                    // Forward search from one row above the first visible row; if nothing matches,
                    // position ends at count.
                    if (firstVisiblePosition > 0) {
                        position = firstVisiblePosition - 1;
                    } else {
                        position = firstVisiblePosition;
                    }
                    for (; position < count; position++) {
                        cursor.moveToPosition(position);
                        if (isItemInRange(targetDate, cursor, isScrollForward)) {
                            scrollMode = ScrollState.PROGRAMMATIC;
                            break;
                        }
                    }
                }
            } else {
                scrollMode = ScrollState.PROGRAMMATIC;
                position = firstVisiblePosition;
            }
            if (position < 0) {
                position = 0;
            }
            scrollMode = ScrollState.PROGRAMMATIC;
            // Steps the cursor over the rows that would be visible at the new position, stopping
            // before count.
            int lastVisiblePosition = Math.min(listView.getLastVisiblePosition() - firstVisiblePosition + position, count);
            for (int i = position; i < lastVisiblePosition; i++) {
                cursor.moveToPosition(i);
            }
            // Swaps in the scroll-to-date listener for the animated scroll; a duration of 0 makes
            // the jump immediate when smooth is false.
            if (currentScrollPosition != position) {
                currentScrollPosition = position;
                listView.setOnScrollListener(scrollToDateListener);
                int duration = 800;
                if (!smooth) {
                    duration = 0;
                }
                // Rows 0 and 1 use fixed top offsets of 0 and 1. Any other row loses the item
                // offset only when it starts on a different day of the year than the row before
                // it.
                if (position == 0) {
                    listView.smoothScrollToPositionFromTop(position, 0, duration);
                } else if (position == 1) {
                    listView.smoothScrollToPositionFromTop(position, 1, duration);
                } else {
                    boolean needRemoveOffset = false;
                    if (position < cursor.size() && position > 0) {
                        if (cursor.moveToPosition(position)) {
                            long startTime = cursor.getStartTime();
                            if (cursor.moveToPrevious()) {
                                long previousStartTime = cursor.getStartTime();
                                Calendar calendar = DateUtils.getCalendar();
                                calendar.setTimeInMillis(startTime);
                                int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                                calendar.setTimeInMillis(previousStartTime);
                                int previousDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                                needRemoveOffset = dayOfYear != previousDayOfYear;
                            }
                        }
                    }
                    if (needRemoveOffset) {
                        listView.smoothScrollToPositionFromTop(position, 0, duration);
                    } else {
                        listView.smoothScrollToPositionFromTop(position, itemOffset, duration);
                    }
                }
            }
        }

    }
    /**
     * The test depends on direction: moving forward, it checks only the end time; moving back,
     * only the start time.
     */
    private static boolean isItemInRange(Long targetDate, ListEpgPageCursor cursor, boolean isScrollForward) {
        return (!isScrollForward && targetDate >= cursor.getStartTime()) || (isScrollForward && targetDate < cursor.getEndTime());
    }
    /**
     * True only when the target lies in the half-open range from start time up to end time, and
     * each check is logged.
     */
    public static boolean isCurrentItem(ListEpgPageView view, Long targetDate, ListEpgPageCursor cursor) {
        boolean is = targetDate >= cursor.getStartTime() && targetDate < cursor.getEndTime();
        Log.xd(view, "isCurrentItem "+is+ " "+cursor.getStartTime()+" "+targetDate+" "+cursor.getEndTime()+" "+cursor.getTitle());
        return is;
    }

    public String getCurrentStationId() {
        return cv == null ? null : cv.getAsString("station_id");
    }
	
	/**
	 * Static accessors let the helper classes built with this view read and change its private
	 * state; each setter returns the value it assigned.
	 */
	public static boolean markNeedsReload(ListEpgPageView listEpgPageView) {
        return listEpgPageView.needsReload = true;
    }
    
    public static int setCurrentScrollPosition(ListEpgPageView pageView, int currentScrollPosition) {
        return pageView.currentScrollPosition = currentScrollPosition;
    }
    
    public static boolean markScrollPending(ListEpgPageView listEpgPageView) {
        return listEpgPageView.scrollPending = true;
    }
    
    public static ListView getListView(ListEpgPageView view) {
        return view.view;
    }
    
    public static int getPendingPosition(ListEpgPageView view) {
        return view.pendingPosition;
    }
    
    public static int setScrollMode(ListEpgPageView view, int state) {
        return view.scrollMode = state;
    }
    
    public static int getScrollMode(ListEpgPageView pageView) {
        return pageView.scrollMode;
    }
    
    public static EpgListFragmentCallback getCallback(ListEpgPageView view) {
        return view.callback;
    }
    
    public static IOnFirstItemChanged getFirstItemListener(ListEpgPageView view) {
        return view.firstItemListener;
    }
    
    public static View getFirstItemView(ListEpgPageView view) {
        return view.firstItemView;
    }
    
    public static Long getTargetTime(ListEpgPageView view) {
        return view.targetTime;
    }
    
    public static Runnable getScrollRunnable(ListEpgPageView view) {
        return view.scrollRunnable;
    }
    
    public static Handler getScrollHandler(ListEpgPageView view) {
        return view.scrollHandler;
    }
    
    public static ContentValues getChannelValues(ListEpgPageView view) {
        return view.cv;
    }
    
    public static AdapterView getAdapterViewOf(ListEpgPageView view) {
        return view.getAdapterView();
    }
    
    public static ListScrollListener getScrollListener(ListEpgPageView view) {
        return view.scrollListener;
    }

    public static Long setTargetTime(ListEpgPageView view, Long time) {
        return view.targetTime = time;
    }


    /**
     * Lets helpers such as the delayed-scroll retry run applyScrollOffset again with the same
     * arguments.
     */
    public static void applyScrollPosition(ListEpgPageView view, int to, int size, boolean drawDate) {
        view.applyScrollOffset(to, size, drawDate);
    }

    /**
     * Lets helpers run the automatic scroll-to-target logic on a cursor outside onLoadFinished.
     */
    public static void processCursor(ListEpgPageView view, Cursor cursor) {
        view.updateScrollPosition(cursor);
    }

    public static int setPendingPosition(ListEpgPageView view, int pendingPosition) {
        return view.pendingPosition = pendingPosition;
    }
}
