/*
 * Shows cursor data in a child AdapterView with id android.R.id.list while also requesting the
 * same data from a network data source. Attaching to a window wires item clicks, then
 * onActivityCreated starts a service request through load and executeRequest and starts the cursor
 * loader through CursorLoaderFragmentHelper. Service status reaches setServiceWork and the
 * onReceiver and onError callbacks, while loader results go through onLoadFinished into
 * setAdapter. Both paths update flags read by isServiceWork, isRefreshing, isResultEmpty and
 * isLoaderWork, and most of these callbacks remove and repost emptyCheckRunnable on mHandler.
 * Nothing in the class calls onDestroy, and onPause runs only through it.
 */
package com.ralrevex.orionandroid.xcore.base.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import by.eltafen.android.xcore.fragment.CursorLoaderFragmentHelper;
import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper;
import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.HashUtils;
import by.eltafen.android.xcore.utils.Log;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.ui.stickylistheaders.StickyListHeadersListView;
import com.ralrevex.orionandroid.ui.view.ListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashSet;
import java.util.Set;

import unnamed.ListItemClickListener;
import unnamed.AdapterViewCursorAdapter;
import unnamed.EmptyCheckRunnable;

/**
 * Class for show Adapter view. Use it like a LinerLayout custom view with AdapterView Sub view.
 * After created class you should implement listener. You can use it like a "CursorLoaderFragmentHelper" for load
 * and show data from cursor loader.
 */
public abstract class XAdapterView extends LinearLayout implements CursorLoaderFragmentHelper.ICursorLoaderFragmentHelper, DataSourceExecuteHelper.IDataSourceListener {

    /**
     * Delay before emptyCheckRunnable runs after a non-empty load or a service status change, so
     * events that arrive close together settle first.
     */
    public static final long DELAY_MILLIS = 300;

    /**
     * Starts true, so the view counts as empty until the first load finishes; set back to true
     * when the loader is reset while an adapter exists.
     */
    private boolean mResultIsEmpty = true;

    private Bundle mArguments;

    private SimpleCursorAdapter mListAdapter;

    /**
     * True from loader creation or activity setup until a cursor is delivered; read through
     * isLoaderWork.
     */
    private boolean mNotEmptyWork = true;

    /**
     * True until the first onLoadFinished, so the first cursor delivery leaves mRefreshing
     * untouched and only later deliveries clear it.
     */
    private boolean mFirstFailed = true;

    /**
     * Starts true, so isServiceWork reports work until a service result, an error or a second
     * loader delivery clears it.
     */
    private boolean mRefreshing = true;
    
    public Set<String> imageUrls = new HashSet<String>();
    
    /**
     * Last state passed to setServiceWork by the request receiver.
     */
    private boolean isServiceWork = false;
    
    private Runnable emptyCheckRunnable = new EmptyCheckRunnable(this);

    public XAdapterView(Context context) {
        super(context);
        setup();
    }

    public XAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public XAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
		// Do nothing in base;
	}

	public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle mArguments) {
        this.mArguments = mArguments;
    }

    @Override
    protected void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	Log.xd(this, "onAttachedToWindow:" + getArguments());
    	// The list view must exist by attach time, since the lookup result is cast and used
    	// without a null check.
    	AdapterView adapterView = (AdapterView) findViewById(android.R.id.list);
    	adapterView.setOnItemClickListener(new ListItemClickListener(this));
    	// The service request and the loader start again every time the view is attached, followed
    	// by the onResume log.
    	onActivityCreated();
    	onResume();
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	super.onLayout(changed, l, t, r, b);
    	// onCreateView runs on every layout pass whose bounds changed, so it can run more than
    	// once per view and must tolerate repeats.
    	if (changed) {
        	onCreateView();
            Log.xd(this, "onLayout changed:" + getArguments());
    	}
    }

    @Override
    public int getLoaderId() {
        // The long id from HashUtils is narrowed to int, keeping only its low 32 bits.
        return (int) HashUtils.generateId(getClass(), getArguments());
    }

    public abstract int getAdapterLayout();

    public abstract String[] getAdapterColumns();

    public abstract int[] getAdapterControlIds();

    @Override
    public String getSelection() {
        return null;
    }

    @Override
    public String getOrder() {
        return null;
    }

    @Override
    public String[] getSelectionArgs() {
        return null;
    }

    @Override
    public String[] getProjection() {
        return null;
    }

    @Override
    public abstract Uri getUri();

    public SimpleCursorAdapter getListAdapter() {
        return mListAdapter;
    }

    public void setListAdapter(SimpleCursorAdapter listAdapter) {
        this.mListAdapter = listAdapter;
        // The adapter is stored even when no adapter view is found, so getListAdapter still
        // returns it.
        AdapterView adapterView = getAdapterView();
        if (adapterView != null) {
            adapterView.setAdapter(mListAdapter);
        }
    }
    
    public void setRefreshing(boolean pRefresh) {
    	mRefreshing = pRefresh;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = CursorLoaderFragmentHelper.onCreateLoader(this, id, args);
        // A new loader cancels any pending empty check and marks the loader as working before
        // showStatus runs.
        mHandler.removeCallbacks(emptyCheckRunnable);
        mNotEmptyWork = true;
        showStatus();
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Deliveries from other loaders sharing these callbacks are ignored.
        if (loader.getId() != getLoaderId()) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) getActivity();
        // Without an activity the cursor is dropped and no flag changes.
        if (activity != null) {
            mResultIsEmpty = checkResultForEmpty(data);
            if (!mFirstFailed)
            	mRefreshing = false;
            mFirstFailed = false;
            mNotEmptyWork = false;
    		setAdapter(data, activity);
    		
            // An empty result posts the check at once, while a non-empty one waits DELAY_MILLIS;
            // neither removes an earlier pending post.
            if (mResultIsEmpty) {
            	mHandler.post(emptyCheckRunnable);
            } else {
                mHandler.postDelayed(emptyCheckRunnable, DELAY_MILLIS);
            }
        }
    }

    /**
     * Subclasses may override this to treat other cursors as empty; the value lands in
     * mResultIsEmpty.
     */
    public boolean checkResultForEmpty(Cursor data) {
        return CursorUtils.isEmpty(data);
    }

    public void setResultEmpty(boolean pResultIsEmpty) {
    	mResultIsEmpty = pResultIsEmpty;
    }

    /**
     * Swaps the cursor of the existing adapter, keeping the scroll position on the same item id,
     * or creates a new adapter if none is set.
     */
    protected void setAdapter(Cursor data, FragmentActivity activity) {
		SimpleCursorAdapter adapter = getListAdapter();
		if (adapter != null) {
			if (adapter instanceof SimpleCursorAdapter) {
				AdapterView adapterView = getAdapterView();
				// Position keeping applies only to the app's ListView type; other adapter views
				// just get the cursor swapped.
				if (adapterView instanceof ListView) {
					int scrollIndex = adapterView.getFirstVisiblePosition();
					Cursor oldCursor = adapter.getCursor();
					// With no old rows there is no item to keep in view.
					if (CursorUtils.isEmpty(oldCursor)) {
						adapter.swapCursor(data);
						return;
					}
					// An empty new cursor has no item to keep in view, so it is swapped in directly.
					if (CursorUtils.isEmpty(data)) {
						adapter.swapCursor(data);
						return;
					}
					// A first visible position at or past the old row count falls back to the last
					// old row, so the cursor points at a real row before _id is read.
					if (scrollIndex < oldCursor.getCount()) {
						oldCursor.moveToPosition(scrollIndex);
					} else {
						oldCursor.moveToLast();
					}
					Long firstListItemId = CursorUtils.getLong("_id", oldCursor);

					// Pixel offset of the top of the first visible child, passed on so the same
					// item can be restored at the same height; zero when no child is laid out.
					int topOffset = 0;
					View view = adapterView.getChildAt(0);
					if (view != null) {
						topOffset = view.getTop();
					}
					// Searches the new cursor for the old first item's _id and keeps the old
					// position if it is absent. Example: old first visible row 5 has _id 42 and
					// the new cursor holds _id 42 at row 7, so newScrollIndex becomes 7.
					int newScrollIndex = scrollIndex;
					data.moveToFirst();
					do {
						Long id = CursorUtils.getLong("_id", data);
						if (firstListItemId.equals(id)) {
							newScrollIndex = data.getPosition();
							break;
						}
					} while (data.moveToNext());
					// Only the sticky-header list receives the restore target, and it gets it
					// before the swap changes the data.
					if (adapterView instanceof StickyListHeadersListView) {
						StickyListHeadersListView stikeListHeaderView = (StickyListHeadersListView) adapterView;
						stikeListHeaderView.setNextTarget(newScrollIndex, topOffset);
					} 
					adapter.swapCursor(data);
				} else {
					adapter.swapCursor(data);
				}
			}
		} else {
            // On the first delivery the adapter is built over the cursor, the optional view binder
            // is applied, and only then is the adapter attached.
            adapter = createAdapter(activity, data);
            SimpleCursorAdapter.ViewBinder viewBinder = getAdapterViewBinder();
            if (viewBinder != null) {
                adapter.setViewBinder(viewBinder);
            }
            setListAdapter(adapter);
		}
	}

    public SimpleCursorAdapter createAdapter(FragmentActivity activity, Cursor data) {
        // Arguments follow SimpleCursorAdapter's layout, cursor, from-columns, to-view-ids order,
        // so the columns and control ids arrays pair up by index.
        return new AdapterViewCursorAdapter(this, activity, getAdapterLayout(), data, getAdapterColumns(), getAdapterControlIds());
    }

    /**
     * Base returns the row view unchanged; subclasses can replace or adjust it.
     */
    public View onAdapterGetView(SimpleCursorAdapter adapter, int position, View view) {
        return view;
    }

    public boolean setAdapterViewImage(ImageView imageView, String data, ImageLoader imageLoader, Set<String> uploadIds) {
        // Both branches display the image; a url is added to uploadIds only the first time it is
        // seen, and the method always returns true.
        if (uploadIds.contains(data)) {
            imageLoader.displayImage(data, imageView);
        } else {
            imageLoader.displayImage(data, imageView);
            uploadIds.add(data);
        }
        return true;
    }

    public boolean setAdapterViewText(TextView textView, String data) {
        return false;
    }

    protected SimpleCursorAdapter.ViewBinder getAdapterViewBinder() {
        return null;
    }
    
    public boolean isServiceWork() {
    	// A refresh in progress reports work even after the service has stopped.
    	return mRefreshing ? true : isServiceWork;
    }

    public void onActivityCreated() {
        Log.xd(this, "onActivityCreated");
        // Marks the loader as working, starts the service request with the default force setting,
        // then starts the loader with no arguments.
        mNotEmptyWork = true;
        loadData((FragmentActivity) getActivity(), null, isForceUpdateData());
        CursorLoaderFragmentHelper.onActivityCreated(this, null);
    	showStatus();
    }
    
    public void refresh() {
    	// Setting mRefreshing first makes isServiceWork report true until a service callback
    	// clears it; this request is always forced.
    	mRefreshing = true;
        loadData((FragmentActivity) getActivity(), null, true);
    }

    protected void loadData(FragmentActivity activity, String url) {
        loadData(activity, url, isForceUpdateData());
    }

	/**
	 * force is unboxed when passed to load, so it must not be null.
	 */
	public void loadData(FragmentActivity activity, String url, Boolean force) {
        load(activity, url, force, this);
	}
    
    protected boolean isForceUpdateData() {
        return false;
    }

    public abstract String getUrl();

    public abstract void onCreateView();

    public abstract void onListItemClick(Cursor cursor, View view, int position, long id);

    @Override
    public void setServiceWork(boolean force) {
    	// Removing before posting turns a burst of status changes into a single check, run
    	// DELAY_MILLIS after the last change.
    	isServiceWork = force;
    	mHandler.removeCallbacks(emptyCheckRunnable);
        mHandler.postDelayed(emptyCheckRunnable, DELAY_MILLIS);
    }

    @Override
    public void onReceiverOnCached(Bundle data) {
    	// Cached, done and error results all end a refresh and reschedule the check in the same
    	// way.
    	mRefreshing = false;
        mHandler.removeCallbacks(emptyCheckRunnable);
        mHandler.postDelayed(emptyCheckRunnable, DELAY_MILLIS);
    }

    @Override
    public void onReceiverOnDone(Bundle data) {
    	mRefreshing = false;
        mHandler.removeCallbacks(emptyCheckRunnable);
        mHandler.postDelayed(emptyCheckRunnable, DELAY_MILLIS);
    }

    @Override
    public void onError(Exception e, DataSourceRequest dataSourceRequest) {
    	mRefreshing = false;
        mHandler.removeCallbacks(emptyCheckRunnable);
        mHandler.postDelayed(emptyCheckRunnable, DELAY_MILLIS);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Only this view's loader reset clears the adapter; the empty flag changes only when an
        // adapter exists, while showStatus runs either way.
        if (loader.getId() == getLoaderId()) {
            SimpleCursorAdapter adapter = getListAdapter();
            if (adapter != null) {
                adapter.swapCursor(null);
            	mResultIsEmpty = true;
            }
        	showStatus();
        }
    }

    public AdapterView getAdapterView() {
        return (AdapterView) findViewById(android.R.id.list);
    }
    
    public int getFirstPosition() {
    	// Requires the list view to be present, since the lookup result is used without a null
    	// check.
    	return getAdapterView().getFirstVisiblePosition();
    }

	@Override
	public abstract String getProcessorKey();

	@Override
    public String getDataSourceKey() {
        return "xcore:httpdatasource";
    }

    @Override
    public long getCacheExpiration() {
        // One hour in milliseconds: 60 x 60 x 1000 = 3600000.
        return 3600000L;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    /**
     * Empty hook run after loader creation, activity setup and loader reset; override it to
     * reflect the flags in the UI.
     */
    public void showStatus() {
    }
    
    public boolean isRefreshing() {
    	return mRefreshing;
    }
    
    public boolean isResultEmpty() {
        return mResultIsEmpty;
    }
    
    public boolean isLoaderWork() {
    	return mNotEmptyWork;
    }
    
    public int getProgressId() {
    	return android.R.id.progress;
    }
    
    @Override
    public void hideProgress() {
        View progress = findViewById(getProgressId());
    	if (progress != null) {
	        progress.setVisibility(GONE);
    	}
    }
    
    @Override
    public void showProgress() {
        View progress = findViewById(getProgressId());
    	if (progress != null) {
	        progress.setVisibility(VISIBLE);
    	}
    }
    
    public void hideEmptyView() {
        View view = findViewById(android.R.id.empty);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
    
    public void showEmptyView() {
        View view = findViewById(android.R.id.empty);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
    
    public void onResume() {
    	Log.xd(this, "onResume:" + getArguments());
    }
    
    public void onPause() {
    	// Drops the pending empty check so it does not run after pausing.
    	mHandler.removeCallbacks(emptyCheckRunnable);
    	Log.xd(this, "onPause:" + getArguments());
    }

    public void onDestroy() {
        int loaderId = getLoaderId();
    	// -1 is treated as no loader; any other id is destroyed through this view's loader
    	// manager, or through the activity's support loader manager when that is null.
    	if (loaderId != -1) {
	    	Log.xd(this, "onDestroy loaderId:" + loaderId);
	    	LoaderManager loaderManager = getSupportLoaderManager();
	        if (loaderManager == null) {
	        	loaderManager = ((FragmentActivity) getActivity()).getSupportLoaderManager();
	        }
	        loaderManager.destroyLoader(loaderId);
    	}
    	// Pausing last clears any empty check still pending when the loader is destroyed.
    	onPause();
    }
    
    /**
     * Created during view construction, so posted checks run on the thread whose Looper built the
     * view.
     */
    private Handler mHandler = new Handler();

    public static void load(Activity activity, String url, boolean force, DataSourceExecuteHelper.IDataSourceListener dataSourceListener) {
        // An empty url falls back to the listener's own url; if both are empty no request is made
        // and no callback fires.
        String requestUrl = StringUtil.isEmpty(url) ? dataSourceListener.getUrl() : url;
        if (!StringUtil.isEmpty(requestUrl)) {
            DataSourceRequest dataSourceRequest = new DataSourceRequest(requestUrl);
            dataSourceRequest.setCacheable(dataSourceListener.isCacheable());
            dataSourceRequest.setCacheExpiration(dataSourceListener.getCacheExpiration());
            dataSourceRequest.setForceUpdateData(force);
            executeRequest(activity, dataSourceListener, dataSourceRequest);
        }
    }

	protected static void executeRequest(final Activity activity, final DataSourceExecuteHelper.IDataSourceListener dataSourceListener, final DataSourceRequest dataSourceRequest) {
		// Callbacks arrive on the shared DataSourceExecuteHelper.HANDLER. Queue and start events
		// mark service work as running; error and done mark it stopped and reach the listener only
		// with a non-null activity, while cached results always reach it.
		DataSourceService.execute(activity, dataSourceRequest, dataSourceListener.getProcessorKey(), dataSourceListener.getDataSourceKey(), new StatusResultReceiver(DataSourceExecuteHelper.HANDLER) {

			@Override
			protected void onAddToQueue(Bundle resultData) {
				super.onAddToQueue(resultData);
				dataSourceListener.setServiceWork(true);
			}

			@Override
			public void onStart(Bundle resultData) {
				dataSourceListener.setServiceWork(true);
			}

			@Override
			public void onError(Exception e) {
				dataSourceListener.setServiceWork(false);
				e.printStackTrace();
				if (activity != null) {
					dataSourceListener.onError(e, dataSourceRequest);
				}
			}

			@Override
			public void onDone(Bundle resultData) {
				dataSourceListener.setServiceWork(false);
				if (activity != null) {
					dataSourceListener.onReceiverOnDone(resultData);
				}
			}

			@Override
			protected void onCached(Bundle resultData) {
				dataSourceListener.setServiceWork(false);
				super.onCached(resultData);
				dataSourceListener.onReceiverOnCached(resultData);
			}
		});
	}
}
