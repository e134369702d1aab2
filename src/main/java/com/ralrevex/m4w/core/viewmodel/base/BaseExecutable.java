package com.ralrevex.m4w.core.viewmodel.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ralrevex.m4w.core.models.ErrorResponse;
import com.ralrevex.m4w.core.network.APIService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Base for requests carrying options, subscribers and cancellation. The Retrofit Call is created
 * once and then reused, copied again once it has been executed.
 */
@SuppressWarnings("UnusedReturnValue")
public abstract class BaseExecutable<Model> implements IExecutable<Model> {
    private final APIService service;
    /**
     * Synchronized so adds and removes from different threads do not corrupt the set. A subscriber
     * added twice is kept once.
     */
    private final Set<IUpdate<Model>> subscriptions = Collections.synchronizedSet(new HashSet<IUpdate<Model>>());
    private final Map<String, String> options;

    private Call<Model> call;
    private volatile boolean canceled;

    public BaseExecutable(APIService service, @NonNull Map<String, String> options) {
        // Copied into a TreeMap so keys stay sorted for hashing. addOption then changes this copy,
        // never the caller's map.
        this.options = new TreeMap<>(options);
        this.service = service;
        this.canceled = false;
    }

    @Override
    public final synchronized void cancel() {
        // Cancels any call already in flight. Every later getCall throws.
        this.canceled = true;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public final boolean isCanceled() {
        return canceled;
    }

    protected abstract Call createCall(APIService service, @Nullable String etag);

    @SuppressWarnings("JavaDoc")
    protected ErrorResponse getErrorResponse(Response response) throws Exception {
        final ResponseBody body = response.errorBody();
        return new Gson().fromJson(body.string(), ErrorResponse.class);
    }

    /**
     *
     * @param ex exception to handle
     * @return true if exception can be handled, otherwise false
     */
    @SuppressWarnings("JavaDoc")
    protected boolean handlePaginationException(Exception ex) {
        // Gson type-mismatch messages name BEGIN_OBJECT or BEGIN_ARRAY. Only those exceptions
        // count as handled.
        return ex.getMessage() != null
                && (ex.getMessage().contains("BEGIN_OBJECT") || ex.getMessage().contains("BEGIN_ARRAY"));
    }

    /**
     * @return the whole Options Map.
     */
    protected final Map<String, String> getOptions() {
        return options;
    }

    /**
     * Allows to add single Option into the request
     *
     * @param key   the field name for the request
     * @param value the value of the field
     */
    @SuppressWarnings("unchecked")
    protected final void addOption(String key, String value) {
        // An option added after the first getCall does not reach the request, since the Call is
        // built once. It still changes the cache hash.
        options.put(key, value);
    }

    /**
     * Builds a correct request call with all options and etag for backend and gets it
     *
     * @param etag the entity tag (ETag) for an event.
     * @return a call that are used for backend communication
     * @throws Exception if the request has been canceled.
     */
    @SuppressWarnings("unchecked")
    protected final synchronized Call getCall(String etag) throws Exception {
        if (canceled) {
            throw new Exception("Request was canceled");
        }

        // The etag is used only when the Call is first created. Later calls return that same
        // object, or a fresh copy of it once it has been executed.
        if (call == null) {
            call = createCall(service, etag);
        } else if (call.isExecuted()) {
            call = call.clone();
        }

        return call;
    }

    @Override
    public void subscribe(IUpdate<Model> subscription) {
        // null subscribers are ignored.
        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    @Override
    public void unsubscribe(IUpdate<Model> subscription) {
        subscriptions.remove(subscription);
    }

    @Override
    public void unsubscribeAll() {
        subscriptions.clear();
    }

    @Override
    public Set<IUpdate<Model>> getSubscriptions() {
        return subscriptions;
    }

    /**
     * The method send the data response to all subscribers
     *
     * @param responseModel   the data to send
     */
    protected void sendResultToSubscribers(final Model responseModel) {
        for (IUpdate<Model> callback : new ArrayList<>(subscriptions)) {
            callback.onResult(responseModel);
        }
    }

    /**
     * The method send the error response to all subscribers
     *
     * @param ex exception which occurred
     */
    protected void sendErrorToSubscribers(final Exception ex) {
        for (IUpdate<Model> callback : new ArrayList<>(subscriptions)) {
            callback.onError(ex);
        }
    }
}
