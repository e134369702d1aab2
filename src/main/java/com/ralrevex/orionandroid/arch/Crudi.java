package com.ralrevex.orionandroid.arch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.dialog.DialogFactory;
import app.dialog.ModalDialog;
import app.parse.gson.EmptyResultCallback;
import app.query.TaskLauncher;
import app.task.Scheduler;
import app.task.Subscriber;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import auth.SessionDataSource;
import by.eltafen.android.xcore.source.DataSourceRequest;
import di.inject.DependencyResolver;
import functional.Lazy;
import request.cache.PostRequest;
import ui.dialog.DialogController;

/**
 * Sends one request to the session service off the main thread (a POST of body, or a GET when body is
 * null) and hands the parsed result to a Subscriber through the handler, the main thread when none
 * is given. When it fails and a retry is given, the no-internet dialog offers it on the activity.
 */
public class Crudi {
    public final Context context;
    public final Handler handler;
    public final Lazy<DialogController> dialogController = DependencyResolver.inject(DialogController.class, null, null, 6);

    public Crudi(Context context, Handler handler) {
        this.context = context;
        this.handler = handler == null ? new Handler(Looper.getMainLooper()) : handler;
    }

    /**
     * processorClass null discards the answer body (EmptyResultCallback), as the opt-in PUTs do;
     * the session data source renews the session itself.
     */
    public void request(final String url, final String body, final boolean cacheable, final Subscriber subscriber,
            Class processorClass, final Runnable retry) {
        final Class processor = processorClass == null ? EmptyResultCallback.class : processorClass;
        Scheduler.Executors2.cachedPool.execute(() -> {
            try {
                TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
                // no body: a GET of the URL (the replay opt-in reads the session again)
                DataSourceRequest request = body == null ? new DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION") : new PostRequest(url, body);
                request.setCacheable(cacheable);
                request.setForceUpdate(!cacheable);
                builder.request = request;
                builder.resultClass = processor;
                builder.serviceClass = SessionDataSource.class;
                final Object result = builder.execute();
                handler.post(() -> subscriber.onResult(result));
            } catch (final Exception e) {
                handler.post(() -> {
                    subscriber.onError(e);
                    if (retry != null) {
                        offerRetry(retry);
                    }
                });
            }
        });
    }

    private void offerRetry(final Runnable retry) {
        if (context instanceof FragmentActivity && CommonExtensionsKt.isActivityAlive(context)) {
            FragmentActivity activity = (FragmentActivity) context;
            ModalDialog dialog = new DialogFactory().buildNoInternetDialog(activity, v -> retry.run(), null, null, null);
            dialogController.getValue().showDialog("GENERAL_NO_INTERNET_ERROR_DIALOG", activity.getSupportFragmentManager(), dialog, false);
        }
    }
}
