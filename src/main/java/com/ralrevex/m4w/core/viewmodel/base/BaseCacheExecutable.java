/*
 * Runs a request cache-first: execute keys the request by a hash of path, options and additional
 * tag, and when a cached Page exists it returns a model built from cached rows while a RefreshTask
 * refetches in the background. Without a cached Page the network is called on the current thread.
 * A successful network response is converted to cache models, stored, and then read back, so
 * callers receive the model assembled from the cache, not the raw body. Refresh results reach
 * subscribers on the main thread, and a 304 reply leaves them untouched.
 */
package com.ralrevex.m4w.core.viewmodel.base;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ralrevex.m4w.core.exception.BackendException;
import com.ralrevex.m4w.core.managers.CacheController;
import com.ralrevex.m4w.core.managers.ICache;
import com.ralrevex.m4w.core.models.IPageSupportModel;
import com.ralrevex.m4w.core.models.Page;
import com.ralrevex.m4w.core.network.APIService;
import com.ralrevex.m4w.core.utils.HashUtils;

import java.net.HttpURLConnection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @param <ResponseModel> Generic Class to be passed to BaseExecutable and BaseCacheExecutable
 * @param <CacheModel>    Generic Class to be passed to ICache that implements {@link ICache}
 */
public abstract class BaseCacheExecutable<ResponseModel, CacheModel> extends BaseExecutable<ResponseModel> implements ICache<CacheModel> {

    /**
     * Receives this instance as its ICache when created, and is used for every cache read and
     * write.
     */
    private final CacheController<CacheModel> mCacheController;

    /**
     * Part of the cache key and also the link tag.
     */
    private final String path;

    public BaseCacheExecutable(APIService service, Map<String, String> options, String path) {
        super(service, options);
        this.path = path;
        this.mCacheController = new CacheController<>(this);
    }

    @NonNull
    protected final ResponseModel getModelFromCache(Page page) throws SQLException {
        final List<CacheModel> allItemsFromCache = getCacheController().getAllItemsFromCache();
        return buildResponseModel(allItemsFromCache, page);
    }

    protected abstract ResponseModel buildResponseModel(List<CacheModel> cacheModels, Page page) throws SQLException;

    /**
     * Override this method to apply custom mapping from Response Model to a Database object model
     *
     * @param responseModel represented by model
     * @return cached models that used to save base
     */
    protected abstract List<CacheModel> convertModel(ResponseModel responseModel);

    /**
     * Key for a request: equal path, options and tag give the same key. Options come from a
     * TreeMap in BaseExecutable, so their order does not depend on how the caller built the map.
     */
    protected long generateHash(Object... objects) {
        return HashUtils.generateId(objects);
    }

    /**
     * @return path for which this Executable should query the network {@link APIService}
     */
    public String getPath() {
        return path;
    }

    public CacheController<CacheModel> getCacheController() {
        return mCacheController;
    }

    @Override
    public String getLinkTag() {
        return getPath();
    }

    /**
     * Carries the HTTP status beside the model so RefreshTask can tell a 304 from fresh data.
     */
    protected class NetworkResponse {
        private ResponseModel model;
        private int status;

        public NetworkResponse(ResponseModel model, int value) {
            this.model = model;
            this.status = value;
        }

        public ResponseModel getModel() {
            return model;
        }

        public void setModel(ResponseModel model) {
            this.model = model;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Saves the objects to cache
     *
     * @param cacheModels - mapped list of response models
     * @param page        - page for cache processing
     * @param etag        - etag of the response
     * @param hash        hash of the request
     * @param index       offset of data
     * @throws SQLException if the cache can not be updated
     */
    protected void addToCache(List<CacheModel> cacheModels, Page page, String etag, long hash, Integer index) throws SQLException {
        getCacheController().addToCache(cacheModels, page, etag, hash, index);
    }

    @Override
    @SuppressWarnings("unchecked")
    public ResponseModel execute() throws Exception {
        String additionalData = getAdditionalTag();
        long hash = generateHash(path, getOptions(), additionalData);
        // A null page means nothing is cached for this key yet.
        Page page = getCacheController().getPageFromCache(hash);
        if (page != null) {
            ResponseModel responseModel = getModelFromCache(page);
            // return the cached data now and refresh it from the network in the background
            RefreshTask refreshTask = new RefreshTask(page, hash, this);
            // The serial executor runs refreshes one at a time in submission order, and the caller
            // gets the cached model without waiting.
            AsyncTask.SERIAL_EXECUTOR.execute(refreshTask);
            return responseModel;
        }

        return getModelFromNetwork(hash, page).getModel();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    protected NetworkResponse getModelFromNetwork(long hash, Page page) throws Exception {
        // With no page, an empty etag and a null index are used.
        String etag = "";
        Integer index = null;
        if (page != null) {
            etag = page.getEtag();
            index = page.getIndex();
        }

        // getCall applies the etag only when it first creates the Call; later fetches on this
        // executable clone that Call, keeping its first etag.
        Call call = getCall(etag);
        Response response = call.execute();

        Page newPage;
        ResponseModel responseModel;
        if (response.isSuccessful()) {
            responseModel = (ResponseModel) response.body();
            String newEtag = response.headers().get("ETag");

            // Paged models supply their own Page; otherwise one is built from the ETag header, the
            // previous index and the request hash.
            if (responseModel instanceof IPageSupportModel) {
                newPage = ((IPageSupportModel) responseModel).getPage();
            } else {
                newPage = new Page();
                newPage.setEtag(newEtag);
                newPage.setIndex(index);
                newPage.setHash(hash);
            }

            List<CacheModel> cacheModel = convertModel(responseModel);
            addToCache(cacheModel, newPage, newEtag, hash, index);

            // The reply is rebuilt from the cache after storing, so it reflects what was saved;
            // the status is recorded as 200 for any successful code.
            return new NetworkResponse(getModelFromCache(newPage), 200);
        }

        if (response.code() == HttpURLConnection.HTTP_NOT_MODIFIED) {
            // 304 means the cached copy is current, so the model is rebuilt from the existing
            // page.
            return new NetworkResponse(getModelFromCache(page), HttpURLConnection.HTTP_NOT_MODIFIED);
        }

        // Any other code, such as 500, becomes a BackendException carrying the code and message.
        throw new BackendException(response.code(), response.message());
    }

    final class RefreshTask implements Runnable {
        private final Page page;
        private final long hash;
        /**
         * Bound to the main looper so subscriber callbacks run on the UI thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        final BaseExecutable<ResponseModel> executable;

        RefreshTask(Page page2, long hash2, BaseExecutable<ResponseModel> executable2) {
            page = page2;
            hash = hash2;
            executable = executable2;
        }

        @Override
        public final void run() {
            try {
                final NetworkResponse networkResponse = getModelFromNetwork(hash, page);
                if (networkResponse.getStatus() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                    // Nothing changed, so subscribers are not notified.
                    return;
                }
                handler.post(new Runnable() {
                    public final void run() {
                        executable.sendResultToSubscribers(networkResponse.getModel());
                    }
                });
            } catch (final Exception exception) {
                // Failures of the background refresh also reach subscribers, on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        executable.sendErrorToSubscribers(exception);
                    }
                });
            }
        }
    }
}
