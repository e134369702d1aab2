// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

/** Loads the url a listener names through its processor and data source, telling it each step on the main thread. */
public final class DataSourceExecuteHelper {

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** What load needs to know about a request and whom it tells about it. */
    public interface IDataSourceListener {

        String getUrl();

        boolean isCacheable();

        long getCacheExpiration();

        String getProcessorKey();

        String getDataSourceKey();

        void showProgress();

        void hideProgress();

        void setServiceWork(boolean isServiceWork);

        void onReceiverOnCached(Bundle resultData);

        void onReceiverOnDone(Bundle resultData);

        void onError(Exception e, DataSourceRequest request);
    }

    private DataSourceExecuteHelper() {
    }

    public static void load(Context context, boolean forceUpdate, final IDataSourceListener listener) {
        final DataSourceRequest request = new DataSourceRequest(listener.getUrl());
        request.setCacheable(listener.isCacheable());
        request.setCacheExpiration(listener.getCacheExpiration());
        request.setForceUpdateData(forceUpdate);
        listener.setServiceWork(true);
        Core.with(context)
                .setDataSourceRequest(request)
                .setProcessorKey(listener.getProcessorKey())
                .setDataSourceKey(listener.getDataSourceKey())
                .setDataSourceServiceListener(new Core.SimpleDataSourceServiceListener() {
                    @Override
                    public void onStart(Bundle resultData) {
                        listener.showProgress();
                    }

                    @Override
                    public void onCached(Bundle resultData) {
                        finish();
                        listener.onReceiverOnCached(resultData);
                    }

                    @Override
                    public void onDone(Bundle resultData) {
                        finish();
                        listener.onReceiverOnDone(resultData);
                    }

                    @Override
                    public void onError(Exception e) {
                        finish();
                        listener.onError(e, request);
                    }

                    private void finish() {
                        listener.hideProgress();
                        listener.setServiceWork(false);
                    }
                })
                .execute();
    }
}
