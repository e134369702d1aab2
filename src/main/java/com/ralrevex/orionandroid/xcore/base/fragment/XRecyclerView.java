/*
 * A LinearLayout that acts like a fragment. On attach it gives its RecyclerView a horizontal
 * LinearLayoutManager. It then starts a data-source request through DataSourceService and a cursor
 * loader, and binds each loaded cursor to a SimpleCursorAdapter shown through a
 * RecyclerAdapterWrapper. Request callbacks and loader callbacks update shared flags: refreshing,
 * loader working, service working and result empty. Most of them also reschedule one
 * emptyCheckRunnable on a Handler, so the status is checked again once things settle. Subclasses
 * supply the layout, columns, control ids, URL, URI and processor key.
 */
package com.ralrevex.orionandroid.xcore.base.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.cursoradapter.widget.SimpleCursorAdapter.ViewBinder;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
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

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashSet;
import java.util.Set;

import unnamed.ListItemClickListener;
import unnamed.ItemClickForwarder;
import unnamed.RecyclerAdapterWrapper;
import unnamed.CursorRecyclerAdapter;
import unnamed.EmptyCheckRunnable;
import unnamed.SingleTapGestureListener;

public abstract class XRecyclerView extends LinearLayout implements CursorLoaderFragmentHelper.ICursorLoaderFragmentHelper, DataSourceExecuteHelper.IDataSourceListener {

    /**
     * Delay in ms before emptyCheckRunnable runs. Most callbacks remove the pending run before
     * posting again, so a burst of callbacks collapses into a single check DELAY_MILLIS after the
     * last one.
     */
    public static final long DELAY_MILLIS = 300;

    /**
     * Each constructor calls setup() after the superclass constructor, so shared setup has one
     * place.
     */
    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    @TargetApi(11)
    public XRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    public XRecyclerView(Context context) {
        super(context);
        setup();
    }

    private void setup() {
    }

    /**
     * Feeds the hash in getLoaderId. Changing it after the loader starts changes the id that
     * onLoadFinished and onLoaderReset compare against, so their results are then ignored.
     */
    private Bundle arguments;

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * Created only on the first attach that finds an activity. The null check stops a later
     * re-attach from replacing the layout manager.
     */
    private LinearLayoutManager mLinearLayoutManager;


    /**
     * Loading starts on every attach, not just the first, because onActivityCreated and onResume
     * run each time. With no activity the RecyclerView gets no layout manager here.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.xd(this, "onAttachedToWindow:" + getArguments());
        Activity activity = getActivity();
        if (activity != null) {
            if (mLinearLayoutManager == null) {
                RecyclerView recyclerView = getRecyclerView();
                mLinearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(mLinearLayoutManager);
            }
        }
        onActivityCreated();
        onResume();
    }

    /**
     * onCreateView runs on every layout pass whose bounds changed, so it can run many times and
     * should tolerate repeats.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            onCreateView();
            Log.xd(this, "onLayout changed:" + getArguments());
        }
    }

    /**
     * Hashes the class together with the arguments, then casts the long to int, which keeps only
     * its low 32 bits. Two instances of one class with equal arguments get the same id.
     */
    @Override
    public int getLoaderId() {
        return (int) HashUtils.generateId(getClass(), getArguments());
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new ListItemClickListener(this);

    /**
     * These four query parts default to null through the loader-helper interface; subclasses
     * override them to supply values.
     */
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

    /**
     * Public field. Assigning it directly skips the RecyclerView wiring that setListAdapter does.
     */
    public SimpleCursorAdapter listAdapter;

    /**
     * Used as parallel arrays by the adapter: column i is bound to control id i inside items
     * inflated from getAdapterLayout.
     */
    public abstract String[] getAdapterColumns();

    public abstract int[] getAdapterControlIds();

    public abstract int getAdapterLayout();

    public SimpleCursorAdapter getListAdapter() {
        return listAdapter;
    }

    /**
     * Kept so the touch listener is added only once and can be removed when the adapter is
     * cleared. Without it, each non-null setListAdapter call would stack another listener.
     */
    private RecyclerItemClickListener recyclerItemClickListener;

    /**
     * A null adapter removes both the touch listener and the RecyclerView adapter. A non-null
     * adapter reuses any existing listener, whose ItemClickForwarder keeps the adapter it was
     * built with. Every non-null call sets a new RecyclerAdapterWrapper. If no RecyclerView is
     * found, only the field changes.
     */
    public void setListAdapter(SimpleCursorAdapter pSimpleCursorAdapter) {
        this.listAdapter = pSimpleCursorAdapter;
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            if (pSimpleCursorAdapter == null) {
                if (recyclerItemClickListener != null){
                    recyclerView.removeOnItemTouchListener(recyclerItemClickListener);
                    recyclerItemClickListener = null;
                }
                recyclerView.setAdapter(null);
            } else {
                if (recyclerItemClickListener == null) {
                    recyclerItemClickListener = new RecyclerItemClickListener(getActivity(), new ItemClickForwarder(this, pSimpleCursorAdapter));
                    recyclerView.setFocusableInTouchMode(false);
                    recyclerView.addOnItemTouchListener(recyclerItemClickListener);
                }
                recyclerView.setAdapter(new RecyclerAdapterWrapper(this, pSimpleCursorAdapter));
            }

        }
    }

    /**
     * Turns RecyclerView touches into AdapterView-style item clicks. When the detector accepts an
     * event that lands on a child, the listener gets a null parent, the child view, its position
     * and its item id.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        private AdapterView.OnItemClickListener mListener;

        GestureDetector mGestureDetector;

        public RecyclerItemClickListener(Context context, AdapterView.OnItemClickListener listener) {
            mListener = listener;
            mGestureDetector = new GestureDetector(context, new SingleTapGestureListener(this));
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            View childView = view.findChildViewUnder(e.getX(), e.getY());
            // Because of short-circuiting, the detector only sees events that land on a child view
            // while a listener is set.
            if(childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
                mListener.onItemClick(null, childView, view.getChildPosition(childView), view.getChildItemId(childView));

            }

            // Always returns false, so the touch is never intercepted and scrolling and child
            // handling go on. As a result RecyclerView never routes events to onTouchEvent below.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent motionEvent){
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }


    }

    /**
     * Empty per-item binding hook; subclasses override it.
     */
    public void onAdapterBindView(View view, Context pContext, Cursor pCursor, int pIndex) {
    }

    public void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;
    }

    /**
     * Cancels any pending empty check and marks the loader as busy before showStatus, so the
     * status reflects loading rather than a stale result.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int pId, Bundle pArgs) {
        Loader<Cursor> loader = CursorLoaderFragmentHelper.onCreateLoader(this, pId, pArgs);
        mHandler.removeCallbacks(emptyCheckRunnable);
        isLoaderWork = true;
        showStatus();
        return loader;
    }

    /**
     * Ignores loaders with another id. isFirstFailed is true only until the first matching result.
     * On that first result isRefreshing keeps its value, and later results clear it. An empty
     * cursor runs the empty check at once; a non-empty one waits DELAY_MILLIS.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> pLoader, Cursor pCursor) {
        if (pLoader.getId() == getLoaderId()) {
            FragmentActivity activity = (FragmentActivity) getActivity();
            if (activity != null) {
                isResultEmpty = checkResultForEmpty(pCursor);
                if (!isFirstFailed) {
                    isRefreshing = false;
                }
                isFirstFailed = false;
                isLoaderWork = false;
                setAdapter(pCursor, activity);
                if (isResultEmpty) {
                    mHandler.post(emptyCheckRunnable);
                } else {
                    mHandler.postDelayed(emptyCheckRunnable, DELAY_MILLIS);
                }
            }
        }
    }

    /**
     * Decides isResultEmpty from the delivered cursor; override to change what counts as empty.
     */
    protected boolean checkResultForEmpty(Cursor pCursor) {
        return CursorUtils.isEmpty(pCursor);
    }

    /**
     * Starts true, so the status before the first load treats the list as empty.
     */
    private boolean isResultEmpty = true;

    public void setResultEmpty(boolean resultEmpty) {
        isResultEmpty = resultEmpty;
    }

    /**
     * Starts true. Set in onCreateLoader and onActivityCreated, cleared in onLoadFinished.
     */
    private boolean isLoaderWork = true;

    private boolean isFirstFailed = true;

    /**
     * The first cursor builds the adapter, attaches the ViewBinder if there is one, and installs
     * it through setListAdapter. Later cursors are swapped into that same adapter.
     * CursorAdapter.swapCursor does not close the old cursor.
     */
    protected void setAdapter(Cursor pCursor, FragmentActivity pActivity) {
        SimpleCursorAdapter adapter = getListAdapter();
        if (adapter == null) {
            adapter = createAdapter(pActivity, pCursor);
            ViewBinder viewBinder = getAdapterViewBinder();
            if (viewBinder != null) {
                adapter.setViewBinder(viewBinder);
            }
            setListAdapter(adapter);
        } else {
            adapter.swapCursor(pCursor);
        }
    }

    /**
     * By default builds a CursorRecyclerAdapter from the layout, column and control-id hooks;
     * override to use another adapter.
     */
    public SimpleCursorAdapter createAdapter(FragmentActivity pActivity, Cursor pCursor) {
        return new CursorRecyclerAdapter(this, pActivity, getAdapterLayout(), pCursor, getAdapterColumns(), getAdapterControlIds());
    }

    public Set<String> imageUrls = new HashSet<String>();

    /**
     * Both branches display the image the same way; the only difference is that an URL not yet in
     * pImageUrls is added to it. Returns true in every case.
     */
    public boolean setAdapterViewImage(ImageView pImageView, String pImageUrl, ImageLoader pImageLoader, Set<String> pImageUrls) {
        if (pImageUrls.contains(pImageUrl)) {
            pImageLoader.displayImage(pImageUrl, pImageView);
        } else {
            pImageLoader.displayImage(pImageUrl, pImageView);
            pImageUrls.add(pImageUrl);
        }
        return true;
    }

    /**
     * Returns false and leaves the view untouched.
     */
    public boolean setAdapterViewText(TextView pTextView, String pString) {
        return false;
    }

    /**
     * Null means setAdapter installs no ViewBinder.
     */
    protected ViewBinder getAdapterViewBinder() {
        return null;
    }

    private boolean isServiceWork = false;

    /**
     * A single shared instance, so removeCallbacks can cancel a pending run; a new runnable for
     * each post could not be cancelled.
     */
    private Runnable emptyCheckRunnable = new EmptyCheckRunnable(this);

    /**
     * Bound to the looper of the thread that constructs the view, so posted checks run on that
     * thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Reports busy while refreshing, even after the service has reported that it finished.
     */
    public boolean isServiceWork() {
        return isRefreshing ? true : isServiceWork;
    }

    /**
     * Marks the loader as busy, starts the request (forced only if isForceUpdateData), then starts
     * the cursor loader with null args before updating the status.
     */
    public void onActivityCreated() {
        Log.xd(this, "onActivityCreated");
        isLoaderWork = true;
        loadData((FragmentActivity) getActivity(), null, isForceUpdateData());
        CursorLoaderFragmentHelper.onActivityCreated(this, null);
        showStatus();

    }

    /**
     * Starts true, so the first load counts as refreshing until a request callback or a later load
     * result clears it.
     */
    private boolean isRefreshing = true;

    /**
     * Always forces the update, unlike onActivityCreated.
     */
    public void refresh() {
        isRefreshing = true;
        loadData((FragmentActivity) getActivity(), null, true);
    }

    /**
     * A null or empty pUrl falls back to getUrl() inside load.
     */
    protected void loadData(FragmentActivity pActivity, String pUrl) {
        loadData(pActivity, pUrl, isForceUpdateData());
    }

    /**
     * isForceUpdate is unboxed when it is passed to load, so null throws NullPointerException.
     */
    public void loadData(FragmentActivity pActivity, String pUrl, Boolean isForceUpdate) {
        load(pActivity, pUrl, isForceUpdate, this);
    }

    public abstract void onListItemClick(Cursor pCursor, View pItemView, int pPosition, long pId);

    @Override
    public abstract String getProcessorKey();

    @Override
    public abstract String getUrl();

    @Override
    public abstract Uri getUri();

    public abstract void onCreateView();

    /**
     * Default false, so ordinary loads send requests that are not forced.
     */
    public boolean isForceUpdateData() {
        return false;
    }

    /**
     * Each status change pushes the empty check to DELAY_MILLIS from now, replacing any pending
     * run.
     */
    @Override
    public void setServiceWork(boolean isServiceWork) {
        this.isServiceWork = isServiceWork;
        mHandler.removeCallbacks(emptyCheckRunnable);
        mHandler.postDelayed(emptyCheckRunnable, DELAY_MILLIS);
    }

    /**
     * Cached, done and error callbacks all end refreshing and reschedule the empty check in the
     * same way.
     */
    @Override
    public void onReceiverOnCached(Bundle pBundle) {
        isRefreshing = false;
        mHandler.removeCallbacks(emptyCheckRunnable);
        mHandler.postDelayed(emptyCheckRunnable, DELAY_MILLIS);
    }

    @Override
    public void onReceiverOnDone(Bundle pBundle) {
        isRefreshing = false;
        mHandler.removeCallbacks(emptyCheckRunnable);
        mHandler.postDelayed(emptyCheckRunnable, DELAY_MILLIS);
    }

    @Override
    public void onError(Exception pE, DataSourceRequest pDataSourceRequest) {
        isRefreshing = false;
        mHandler.removeCallbacks(emptyCheckRunnable);
        mHandler.postDelayed(emptyCheckRunnable, DELAY_MILLIS);
    }

    /**
     * isResultEmpty becomes true only if an adapter existed to clear; showStatus runs either way
     * for a matching id.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> pLoader) {
        if (pLoader.getId() == getLoaderId()) {
            CursorAdapter adapter = getListAdapter();
            if (adapter != null) {
                adapter.swapCursor(null);
                isResultEmpty = true;
            }
            showStatus();
        }
    }

    /**
     * Returns null if no android.R.id.list view exists. The cast throws ClassCastException if that
     * id belongs to another view type.
     */
    protected RecyclerView getRecyclerView() {
        return (RecyclerView) findViewById(android.R.id.list);
    }

    @Override
    public String getDataSourceKey() {
        return "xcore:httpdatasource";
    }

    @Override
    public long getCacheExpiration() {
        // 1 × 60 × 60 × 1000 = 3,600,000 ms, which is one hour.
        return 1 * 60 * 60 * 1000;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    /**
     * Empty hook, called after loader creation, after onActivityCreated and on loader reset.
     * Overrides can read isRefreshing, isResultEmpty and isLoaderWork.
     */
    public void showStatus() {
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    public boolean isResultEmpty() {
        return isResultEmpty;
    }

    public boolean isLoaderWork() {
        return isLoaderWork;
    }

    /**
     * Override to point showProgress and hideProgress at another view; both do nothing if the view
     * is missing.
     */
    public int getProgressId() {
        return android.R.id.progress;
    }

    @Override
    public void hideProgress() {
        View view = findViewById(getProgressId());
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        View view = findViewById(getProgressId());
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing if there is no android.R.id.empty child.
     */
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

    /**
     * Only cancels the pending empty check.
     */
    public void onPause() {
        mHandler.removeCallbacks(emptyCheckRunnable);
        Log.xd(this, "onPause:" + getArguments());
    }

    /**
     * Skips loader destruction for id -1. Uses getSupportLoaderManager if it returns a manager,
     * otherwise the activity's manager. Ends with onPause, which cancels the pending check.
     */
    public void onDestroy() {
        int loaderId = getLoaderId();
        if (loaderId != -1) {
            Log.xd(this, "onDestroy loaderId:" + loaderId);
            LoaderManager loaderManager = getSupportLoaderManager();
            loaderManager = loaderManager == null ? ((FragmentActivity) getActivity()).getSupportLoaderManager() : loaderManager;
            loaderManager.destroyLoader(loaderId);
        }
        onPause();
    }

    /**
     * An empty URL argument falls back to the listener's getUrl. If that is also empty, no request
     * is sent and no callback fires, so the refreshing state stays unchanged.
     */
    public void load(Activity activity, String url, boolean isForceUpdate, DataSourceExecuteHelper.IDataSourceListener dataSourceListener) {
        if (StringUtil.isEmpty(url)) {
            url = dataSourceListener.getUrl();
        }
        if (!StringUtil.isEmpty(url)) {
            DataSourceRequest request = new DataSourceRequest(url);
            request.setCacheable(dataSourceListener.isCacheable());
            request.setCacheExpiration(dataSourceListener.getCacheExpiration());
            request.setForceUpdateData(isForceUpdate);
            executeRequest(activity, dataSourceListener, request);
        }

    }

    /**
     * Queued and started events mark the service as working. Error, done and cached events clear
     * it first. Error and done are forwarded only when activity is non-null; cached is always
     * forwarded.
     */
    public void executeRequest(final Activity activity, final DataSourceExecuteHelper.IDataSourceListener dataSourceListener, final DataSourceRequest request) {
        // Receiver callbacks are delivered through DataSourceExecuteHelper.HANDLER.
        DataSourceService.execute(activity, request, dataSourceListener.getProcessorKey(), dataSourceListener.getDataSourceKey(), new StatusResultReceiver(DataSourceExecuteHelper.HANDLER) {
            @Override
            protected void onAddToQueue(Bundle pBundle) {
                super.onAddToQueue(pBundle);
                dataSourceListener.setServiceWork(true);

            }

            @Override
            public void onStart(Bundle pBundle) {
                dataSourceListener.setServiceWork(true);
            }

            @Override
            public void onError(Exception e) {
                dataSourceListener.setServiceWork(false);
                e.printStackTrace();
                if (activity != null) {
                    dataSourceListener.onError(e, request);
                }
            }

            @Override
            public void onDone(Bundle pBundle) {
                dataSourceListener.setServiceWork(false);
                if (activity != null) {
                    dataSourceListener.onReceiverOnDone(pBundle);
                }
            }

            @Override
            protected void onCached(Bundle pBundle) {
                // The working flag is cleared before super.onCached and the forward to the
                // listener run.
                dataSourceListener.setServiceWork(false);
                super.onCached(pBundle);
                dataSourceListener.onReceiverOnCached(pBundle);
            }
        });
    }
}
