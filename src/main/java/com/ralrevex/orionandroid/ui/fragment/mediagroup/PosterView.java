/*
 * Shows one horizontal strip of up to 12 media items for a single feed URL. The URL, the listeners
 * and the loader manager are supplied through the static init, which must run before loading.
 * Query results go to the count listener. Readiness is reported to the ready listener after a
 * non-empty load, a cache hit, a finished request or an error. The first row that binds registers
 * a pre-draw listener, which can measure the strip and store its height through setHeight.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;

import by.eltafen.android.xcore.error.IErrorHandler;
import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper.IDataSourceListener;
import by.eltafen.android.xcore.model.CursorModel.CursorModelCreator;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.AppUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.cursor.MediaGroupLandingCursor;
import com.ralrevex.orionandroid.xcore.base.fragment.XRecyclerView;
import com.ralrevex.orionandroid.xcore.impl.processor.JalneRoProcessor;

import unnamed.PosterViewPreDrawListener;
import unnamed.PosterViewRetryListener;

public class PosterView extends XRecyclerView {

    private LoaderManager loaderManager;
    private PosterView$OnItemClickListener itemClickListener;
    private PosterView$OnCountItemsLoaded countLoadedListener;
    private PosterView$OnPosterViewReady posterViewReadyListener;
    private PosterView$AdapterGetView adapterGetViewListener;

    /**
     * height stays -1 from init until setHeight stores a measured value; recalculated becomes true
     * once a first-row bind sees a height above zero.
     */
    private int height;
    private boolean recalculated;

    public PosterView(Context context) {
        super(context);
    }

    public PosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PosterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onCreateView() {
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        super.onLoadFinished(loader, cursor);
        // The count goes to its listener for every non-null cursor, but readiness is reported here
        // only when rows exist; an empty result depends on the cached, done or error callbacks
        // instead.
        if (cursor != null) {
            int count = cursor.getCount();
            if (countLoadedListener != null) {
                countLoadedListener.onCountLoaded(count);
            }
            if (count > 0 && posterViewReadyListener != null) {
                posterViewReadyListener.onViewReady(getUrl());
            }
        }
    }

    @Override
    public void onAdapterBindView(View view, Context context, Cursor cursor, int position) {
        SimpleCursorAdapter listAdapter = getListAdapter();
        if (adapterGetViewListener != null) {
            adapterGetViewListener.onAdapterGetView(listAdapter, position, view);
        }
        // Until height is positive, each bind of row 0 adds another pre-draw listener and calls
        // the bind listener a second time. recalculateHeight reads height when it registers the
        // listener, so the first pass returns false because init set height to -1.
        if (position == 0 && !recalculated) {
            recalculated = recalculateHeight(view);
            if (adapterGetViewListener != null) {
                adapterGetViewListener.onAdapterGetView(listAdapter, position, view);
            }
        }
        super.onAdapterBindView(view, context, cursor, position);
    }

    @Override
    public void onError(Exception e, DataSourceRequest dataSourceRequest) {
        // Readiness is reported even on failure, so a listener waiting for every strip, such as
        // the tablet landing fragment, stops waiting.
        if (posterViewReadyListener != null) {
            posterViewReadyListener.onViewReady(getUrl());
        }
        // The handler is looked up by key and may be absent; it gets a retry listener bound to
        // this view and needs the context to be a FragmentActivity.
        IErrorHandler errorHandler = (IErrorHandler) AppUtils.get(getContext(), "xcore:errorhandler");
        if (errorHandler != null) {
            errorHandler.onError((FragmentActivity) getActivity(), new PosterViewRetryListener(this), dataSourceRequest, e);
        }
    }

    protected boolean recalculateHeight(final View view) {
        view.getViewTreeObserver().addOnPreDrawListener(new PosterViewPreDrawListener(this, view));
        return height > 0;
    }

    /** For the first row's pre-draw listener, which measures the strip. */
    public static void setHeight(PosterView view, int height) {
        view.height = height;
    }

    public boolean isWasRecalculated() {
        return recalculated;
    }

    @Override
    public void executeRequest(Activity activity, IDataSourceListener onComplete, DataSourceRequest request) {
        // Tags the request with this strip's URL under the same CQ5_TYPE key that the phone
        // fragment sets per feed.
        request.putParam("CQ5_TYPE", getUrl());
        super.executeRequest(activity, onComplete, request);
    }

    @Override
    public void onReceiverOnCached(Bundle resultData) {
        super.onReceiverOnCached(resultData);
        if (posterViewReadyListener != null) {
            posterViewReadyListener.onViewReady(getUrl());
        }
    }

    @Override
    public void onReceiverOnDone(Bundle resultData) {
        super.onReceiverOnDone(resultData);
        if (posterViewReadyListener != null) {
            posterViewReadyListener.onViewReady(getUrl());
        }
    }

    @Override
    public long getCacheExpiration() {
        return 6 * DateUtils.HOUR_IN_MILLIS;
    }

    @Override
    public int getProgressId() {
        return R.id.pbPoster;
    }

    @Override
    public void showStatus() {
        // Progress follows whether the background service is still working.
        if (isServiceWork()) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    @Override
    public void onListItemClick(Cursor cursor, View view, int position, long id) {
        if (itemClickListener != null) {
            itemClickListener.onListItemClick(cursor, view, position, id);
        }
    }

    /**
     * getUrl reads the extra_url argument stored here, and getSupportLoaderManager returns the
     * loader manager given here. Resetting height and recalculated lets a reused view measure
     * itself again.
     */
    public static void init(final PosterView view, String url, PosterView$OnItemClickListener itemClickListener, PosterView$OnPosterViewReady posterViewReadyListener, PosterView$AdapterGetView adapterGetViewListener, LoaderManager loaderManager) {
        view.height = -1;
        view.recalculated = false;
        view.itemClickListener = itemClickListener;
        view.posterViewReadyListener = posterViewReadyListener;
        view.adapterGetViewListener = adapterGetViewListener;
        view.loaderManager = loaderManager;
        Bundle arguments = new Bundle();
        arguments.putString("extra_url", url);
        view.setArguments(arguments);
    }

    public void addCountLoadedItemsListener(PosterView$OnCountItemsLoaded countLoadedListener) {
        this.countLoadedListener = countLoadedListener;
    }

    @Override
    public Uri getUri() {
        // Quotes the single URL as an SQL literal by doubling any single quote, fills the shared
        // grouping template and caps the strip at 12 rows. The notify URI is derived from the URL,
        // so changes for this feed refresh the strip.
        String urls = "'" + String.valueOf(getUrl()).replace("'", "''") + "'";
        String tempSql = String.format(MediaGroupLandingCursor.SQL_WITH_GROUPING + " ORDER BY m.group_pos, m.position", urls);
        String sql = tempSql + " LIMIT 12";
        return ModelContract.getSQLQueryUri(sql, JalneRoProcessor.generateNotifyUri(getUrl()));
    }

    @Override
    public Activity getActivity() {
        // Requires the view's context to be an Activity; any other context throws
        // ClassCastException.
        return (Activity) getContext();
    }

    @Override
    public CursorModelCreator getCursorModelCreator() {
        return MediaGroupLandingCursor.CREATOR;
    }

    @Override
    public LoaderManager getSupportLoaderManager() {
        return loaderManager;
    }

    @Override
    public boolean isForceUpdateData() {
        return false;
    }

    @Override
    public String getUrl() {
        return getArguments().getString("extra_url");
    }

    @Override
    public String getProcessorKey() {
        return "xcore:jalneRo:array:processor";
    }

    @Override
    public String[] getAdapterColumns() {
        return new String[]{"url", "title"};
    }

    @Override
    public int[] getAdapterControlIds() {
        return new int[]{R.id.ivImage, R.id.tvMediaGroupTitle};
    }

    @Override
    public int getAdapterLayout() {
        return R.layout.li_media_group;
    }
}
