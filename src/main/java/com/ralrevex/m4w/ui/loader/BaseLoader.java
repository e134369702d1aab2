/*
 * Runs a subclass's blocking apiCall on a loader background thread. It packs the outcome into a
 * ResponseLoader that holds either the response or the thrown exception. Each start forces a new
 * load, and the onSuccess and onError hooks run on that same worker thread before the result is
 * returned.
 */
package com.ralrevex.m4w.ui.loader;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.WorkerThread;
import androidx.loader.content.AsyncTaskLoader;

import com.ralrevex.m4w.core.models.IContentModel;

public abstract class BaseLoader<ResponseType> extends AsyncTaskLoader<ResponseLoader<ResponseType>> {
    private final Bundle args;

    /**
     * Key under which getBundle stores the content model.
     */
    public static final String ARG_CONTENT_MODEL = "arg_content_model";

    public BaseLoader(Context context) {
        super(context);
        // Loaders built this way return null from getArgs.
        this.args = null;
    }

    public BaseLoader(Context context, Bundle args) {
        super(context);
        this.args = args;
    }

    public static Bundle getBundle(IContentModel contentModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_CONTENT_MODEL, contentModel);
        return bundle;
    }

    @WorkerThread
    protected abstract ResponseType apiCall() throws Exception;

    @WorkerThread
    protected void onSuccess(ResponseType response) {
    }

    @WorkerThread
    protected void onError(Exception ex) {
        ex.getMessage();
    }

    @Override
    public void onStartLoading() {
        super.onStartLoading();
        // Forces a fresh background load on each start instead of reusing a result that was
        // already delivered.
        forceLoad();
    }

    @Override
    public ResponseLoader<ResponseType> loadInBackground() {
        try {
            ResponseType response = apiCall();

            onSuccess(response);
            return new ResponseLoader<>(response);
        } catch (Exception e) {
            onError(e);
            return new ResponseLoader<>(e);
        }
    }

    protected Bundle getArgs() {
        return args;
    }
}
