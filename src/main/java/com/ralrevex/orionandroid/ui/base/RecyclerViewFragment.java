package com.ralrevex.orionandroid.ui.base;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.fragment.AbstractFragment;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.model.CursorModelLoader;
import by.eltafen.android.xcore.source.DataSourceRequest;

/**
 * The recycler form of the xcore list screen: loads getUrl() through its processor into the
 * database, shows the rows of getUri() in the recycler view (android.R.id.list) through the
 * adapter the subclass creates (createAdapter, then swap for later cursors), toggles the progress
 * and empty views, and with paging support asks onPageLoad for the next page when the list is
 * scrolled to its end.
 */
public abstract class RecyclerViewFragment<VH extends RecyclerView.ViewHolder, A extends RecyclerView.Adapter<VH>, T extends CursorModel>
        extends AbstractFragment implements LoaderManager.LoaderCallbacks<T> {

    private RecyclerView recyclerView;
    private A adapter;
    private View progressView;
    private View emptyView;
    /** True while a load started by dataSourceExecute runs. */
    private boolean serviceWork;

    public abstract A createAdapter(FragmentActivity activity, T cursor);

    public abstract void swap(A adapter, T cursor);

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        progressView = view.findViewById(android.R.id.progress);
        emptyView = view.findViewById(getEmptyViewId());
        View list = view.findViewById(android.R.id.list);
        if (list instanceof RecyclerView) {
            recyclerView = (RecyclerView) list;
            recyclerView.setLayoutManager(createLayoutManager());
            if (isPagingSupport()) {
                addPagingSupport(view);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUri() != null) {
            showProgress();
            getLoaderManager().initLoader(getLoaderId(), savedInstanceState, this);
        }
        String url = getUrl();
        if (url != null) {
            loadData(getActivity(), url, isForceUpdateData(), null);
        }
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /** Asks onPageLoad for the next page once the last row is shown and no load runs. */
    public void addPagingSupport(View view) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new PagingScrollListener());
        }
    }

    public boolean isPagingSupport() {
        return false;
    }

    public void onPageLoad(int page, int totalCount) {
    }

    public void loadData(Activity activity, String url, Boolean forceUpdate, String extra) {
        dataSourceExecute(activity, createDataSourceRequest(url, forceUpdate, extra));
    }

    public DataSourceRequest createDataSourceRequest(String url, Boolean forceUpdate, String extra) {
        DataSourceRequest request = new DataSourceRequest(url, getCachePolicy());
        request.setCacheable(true);
        request.setCacheExpiration(getCacheExpiration());
        request.setForceUpdateData(forceUpdate != null && forceUpdate);
        return request;
    }

    /** Loads getUrl() again from the source, past the cache. */
    public void refresh() {
        String url = getUrl();
        if (getActivity() != null && url != null) {
            loadData(getActivity(), url, Boolean.TRUE, null);
        }
    }

    public void dataSourceExecute(Context context, final DataSourceRequest request) {
        Core.with(context)
                .setDataSourceRequest(request)
                .setProcessorKey(getProcessorKey())
                .setDataSourceKey(getDataSourceKey())
                .setDataSourceServiceListener(new Core.SimpleDataSourceServiceListener() {
                    @Override
                    public void onStart(Bundle resultData) {
                        serviceWork = true;
                        showProgress();
                    }

                    @Override
                    public void onCached(Bundle resultData) {
                        serviceWork = false;
                        hideProgress();
                    }

                    @Override
                    public void onDone(Bundle resultData) {
                        serviceWork = false;
                        hideProgress();
                        onReceiverOnDone(resultData);
                    }

                    @Override
                    public void onError(Exception e) {
                        serviceWork = false;
                        hideProgress();
                        RecyclerViewFragment.this.onError(e, request);
                    }
                })
                .execute();
    }

    public void onReceiverOnDone(Bundle resultData) {
    }

    public void onError(Exception e, DataSourceRequest request) {
        handleException(e, request, getActivity());
    }

    public void handleException(Exception exception, DataSourceRequest request, FragmentActivity activity) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public Loader<T> onCreateLoader(int id, Bundle args) {
        return (Loader<T>) (Loader<?>) new CursorModelLoader(getActivity(), getUri(), getProjection(), getSelection(),
                getSelectionArgs(), getOrder(), getCursorModelCreator(), null);
    }

    @Override
    public void onLoadFinished(Loader<T> loader, T cursor) {
        hideProgress();
        if (adapter == null) {
            adapter = createAdapter(getActivity(), cursor);
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }
        } else {
            swap(adapter, cursor);
        }
        if (cursor == null || cursor.getCount() == 0) {
            showEmptyView(getView());
        } else {
            hideEmptyView(getView());
        }
    }

    @Override
    public void onLoaderReset(Loader<T> loader) {
    }

    public void showProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    public void showEmptyView(View view) {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView(View view) {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public A getAdapter() {
        return adapter;
    }

    public int getEmptyViewId() {
        return android.R.id.empty;
    }

    public boolean isForceUpdateData() {
        return false;
    }

    public String getUrl() {
        return null;
    }

    public String getProcessorKey() {
        return null;
    }

    public String getDataSourceKey() {
        return null;
    }

    public String getCachePolicy() {
        return DataSourceRequest.DEFAULT_VALUE;
    }

    public long getCacheExpiration() {
        return 0;
    }

    public Uri getUri() {
        return null;
    }

    public int getLoaderId() {
        return getClass().getName().hashCode();
    }

    public String[] getProjection() {
        return null;
    }

    public String getSelection() {
        return null;
    }

    public String[] getSelectionArgs() {
        return null;
    }

    public String getOrder() {
        return null;
    }

    public CursorModel.CursorModelCreator getCursorModelCreator() {
        return CursorModel.CursorModelCreator.DEFAULT;
    }

    /**
     * Counts pages from 1 (the first load); the next one is asked for at the end of the list, once
     * for each item count.
     */
    final class PagingScrollListener extends RecyclerView.OnScrollListener {
        private int page = 1;
        private int requestedCount;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int totalCount = layoutManager == null ? 0 : layoutManager.getItemCount();
            if (serviceWork || totalCount == 0 || !(layoutManager instanceof LinearLayoutManager)) {
                return;
            }
            if (totalCount > requestedCount && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= totalCount - 1) {
                requestedCount = totalCount;
                page++;
                onPageLoad(page, totalCount);
            }
        }
    }
}
