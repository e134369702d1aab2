// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.model.CursorModelLoader;
import by.eltafen.android.xcore.source.DataSourceRequest;

/**
 * A list screen: loads getUrl() through its processor into the database, shows the rows of getUri() in the list
 * (android.R.id.list) through a SimpleCursorAdapter of getAdapterLayout(), getAdapterColumns() and
 * getAdapterControlIds(), and toggles the progress and empty views.
 */
public abstract class XListFragment<T extends Cursor> extends AbstractFragment
        implements LoaderManager.LoaderCallbacks<T> {

    private ListView listView;
    private SimpleCursorAdapter adapter;
    private View progressView;
    private View emptyView;
    /** True while a load started by dataSourceExecute runs. */
    private boolean serviceWork;

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        progressView = view.findViewById(getProgressViewId());
        emptyView = view.findViewById(getEmptyViewId());
        View list = view.findViewById(android.R.id.list);
        if (list instanceof ListView) {
            listView = (ListView) list;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    Object item = parent.getItemAtPosition(position);
                    onListItemClick(item instanceof Cursor ? (Cursor) item : null, v, position, id);
                }
            });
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

    public void loadData(Activity activity, String url, Boolean forceUpdate, String extra) {
        dataSourceExecute(activity, createDataSourceRequest(url, forceUpdate, extra));
    }

    public void loadData(Activity activity, String url, String extra) {
        loadData(activity, url, Boolean.FALSE, extra);
    }

    public DataSourceRequest createDataSourceRequest(String url, Boolean forceUpdate, String extra) {
        DataSourceRequest request = new DataSourceRequest(url);
        request.setCacheable(isCacheable());
        request.setCacheExpiration(getCacheExpiration());
        request.setForceUpdateData(forceUpdate != null && forceUpdate);
        return request;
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
                        onReceiverOnCached(resultData);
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
                        XListFragment.this.onError(e, request);
                    }
                })
                .execute();
    }

    public boolean isServiceWork() {
        return serviceWork;
    }

    public void setServiceWork(boolean serviceWork) {
        this.serviceWork = serviceWork;
    }

    /** Loads getUrl() again from the source, past the cache. */
    public void refresh() {
        String url = getUrl();
        if (getActivity() != null && url != null) {
            loadData(getActivity(), url, Boolean.TRUE, null);
        }
    }

    public void onReceiverOnDone(Bundle resultData) {
    }

    public void onReceiverOnCached(Bundle resultData) {
    }

    public void onError(Exception e, DataSourceRequest request) {
        handleException(e, request, getActivity());
    }

    public void handleException(Exception e, DataSourceRequest request, FragmentActivity activity) {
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
            if (listView != null) {
                listView.setAdapter(adapter);
            }
        } else {
            adapter.swapCursor(cursor);
        }
        View view = getView();
        if (cursor == null || cursor.getCount() == 0) {
            showEmptyView(view);
        } else {
            hideEmptyView(view);
        }
    }

    @Override
    public void onLoaderReset(Loader<T> loader) {
        if (adapter != null) {
            adapter.swapCursor(null);
        }
    }

    /** Shows the empty view when the list holds no rows and hides it otherwise; reason names the caller. */
    protected void checkStatus(String reason) {
        if (adapter == null || adapter.getCount() == 0) {
            showEmptyView(getView());
        } else {
            hideEmptyView(getView());
        }
    }

    public SimpleCursorAdapter createAdapter(FragmentActivity activity, Cursor cursor) {
        return createAdapter(activity, cursor, getAdapterLayout(), getAdapterColumns(), getAdapterControlIds());
    }

    /** The same adapter for a given row layout, columns and views (a screen that shows several lists builds each so). */
    public SimpleCursorAdapter createAdapter(FragmentActivity activity, Cursor cursor, int layout, String[] columns, int[] controlIds) {
        return new SimpleCursorAdapter(activity, layout, cursor, columns, controlIds, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return onAdapterGetView(this, position, super.getView(position, convertView, parent));
            }

            @Override
            public void setViewImage(ImageView v, String value) {
                if (!setAdapterViewImage(v, value)) {
                    super.setViewImage(v, value);
                }
            }
        };
    }

    /** Binds an image column itself; true when done, false leaves it to the adapter. */
    protected boolean setAdapterViewImage(ImageView imageView, String value) {
        return false;
    }

    protected View onAdapterGetView(SimpleCursorAdapter adapter, int position, View view) {
        return view;
    }

    public void onListItemClick(Cursor cursor, View view, int position, long id) {
    }

    public ListAdapter getListAdapter() {
        return listView != null ? listView.getAdapter() : adapter;
    }

    public void setListAdapter(ListAdapter listAdapter) {
        if (listView != null) {
            listView.setAdapter(listAdapter);
        }
    }

    public ListView getListView() {
        return listView;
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

    protected int getProgressViewId() {
        return android.R.id.progress;
    }

    protected int getEmptyViewId() {
        return android.R.id.empty;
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

    public boolean isCacheable() {
        return true;
    }

    public long getCacheExpiration() {
        return 0;
    }

    public boolean isForceUpdateData() {
        return false;
    }

    protected boolean isPagingSupport() {
        return false;
    }

    protected void onPageLoad(int pageCount, int totalItemsCount) {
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

    public String[] getAdapterColumns() {
        return new String[0];
    }

    public int[] getAdapterControlIds() {
        return new int[0];
    }

    public int getAdapterLayout() {
        return 0;
    }
}
