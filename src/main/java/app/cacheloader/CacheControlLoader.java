/*
 * Starts a data-source request described by a caller-supplied callback and reports its lifecycle
 * back to that callback. load builds the DataSourceRequest from the callback's URL, cache flag and
 * timeout, and adds a force-update parameter. It hands the request, the loader and result classes,
 * and a StatusReceiver to DataSourceService. The receiver toggles the callback's loading flag and
 * forwards success, completion and error.
 */
package app.cacheloader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import by.eltafen.android.xcore.service.DataSourceService;

import by.eltafen.android.xcore.source.DataSourceRequest;

import receiver.StatusReceiver;

public class CacheControlLoader {

    /**
     * A single handler bound to the main looper, created when the class loads and passed to every
     * StatusReceiver built by load.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * setLoading receives true on started or cached data, and false on success, done or error,
     * before any result is forwarded.
     */
    public interface CacheControlCallback {
        Class getLoaderClass();
        String getUrl();
        Class getResultClass();
        boolean isCacheEnabled();
        long getCacheTimeout();
        void setLoading(boolean isLoading);
        void showProgress();
        void onLoadFinished(Bundle result);
        void onLoadSuccess(Bundle result);
        void onLoadError(Exception exception, DataSourceRequest originalDataSourceRequest);
    }

    @Deprecated
    public static void load(final Context context, boolean forceUpdate, final CacheControlCallback callback) {
        final DataSourceRequest request = new DataSourceRequest(callback.getUrl(), "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        request.setCacheable(callback.isCacheEnabled());
        request.setCacheExpiration(callback.getCacheTimeout());
        // force-update flag
        request.params.putString("___fud", String.valueOf(forceUpdate));
        DataSourceService.B(context, request,
                callback.getLoaderClass(), callback.getResultClass(), new StatusReceiver(mainHandler) {

                    @Override
                    public void onStarted(Bundle resultData) {
                        callback.setLoading(true);
                    }

                    @Override
                    public void onCached(Bundle resultData) {
                        callback.setLoading(true);
                    }

                    // onSuccess and onError stop before forwarding when context is null, whereas
                    // onDone always forwards.
                    @Override
                    public void onSuccess(Bundle result) {
                        callback.setLoading(false);
                        if (context == null) {
                            return;
                        }
                        callback.onLoadSuccess(result);
                    }

                    @Override
                    public void onDone(Bundle result) {
                        callback.setLoading(false);
                        callback.onLoadFinished(result);
                    }

                    @Override
                    public void onError(Exception exception) {
                        callback.setLoading(false);
                        exception.printStackTrace();
                        if (context == null) {
                            return;
                        }
                        // The error is reported together with the request object built at the
                        // start of load.
                        callback.onLoadError(exception, request);
                    }
                });
    }

}
