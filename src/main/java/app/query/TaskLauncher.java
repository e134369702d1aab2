/*
 * Runs DataSourceRequests built with RequestBuilder, either on the calling thread through
 * RequestExecutor (execute) or in DataSourceService with a ResultDeliverer (submit). Both paths
 * end in deliverResult. It finds the builder through a ResultTagImpl, passes the result to the
 * builder's resultListener, and may then pass the bundle to its errorListener. Deliveries that go
 * through the handler run on the main looper.
 */
package app.query;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.executor.RequestExecutor;
import app.service.ExecutionMode;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.service.DataSourceService;
import callbacks2.ResultListener;
import database2.Holder;

public class TaskLauncher {
    public interface ResultTag<Result> {
    }

    /**
     * Gets the result bundle and by default ignores errors; onError is called only for failed
     * requests.
     */
    public static abstract class ResultCallback {
        public abstract void onResult(Bundle resultData);

        @SuppressWarnings("unused")
        public void onError(Exception e) {
        }
    }

    public final Handler handler;
    public final Context context;


    public TaskLauncher(Context context) {
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
    }

    /**
     * The builder's request, classes and listeners start null and must be set before execute or
     * submit.
     */
    public static <Result> RequestBuilder<Result> create(Context context) {
        TaskLauncher loader = lh0.b_2.I(TaskLauncher.class, null, null, 6);
        RequestBuilder<Result> builder = new RequestBuilder<>(loader);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
        }
        return builder;
    }


    public static class RequestBuilder<Result> {
        public Class resultClass;
        public Class serviceClass;
        public DataSourceRequest request;
        public ResultListener<Result> resultListener;
        public ResultCallback errorListener;

        public TaskLauncher launcher;

        public RequestBuilder(TaskLauncher launcher) {
            this.launcher = launcher;
        }

        /**
         * Blocks the calling thread; when ExecutionMode.synchronous is set, it runs under
         * ExecutionMode.lock, so such calls go one at a time. On success the errorListener gets
         * the bundle first and deliverResult is told to skip it, so it is called once, and the
         * resultListener runs on this thread. On failure the exception is printed, passed to
         * onError and rethrown.
         */
        public <Result> Result execute() throws Exception {
            TaskLauncher launcher = this.launcher;
            ResultTagImpl tag = new ResultTagImpl(this);
            launcher.getClass();
            final ResultCallback callback = errorListener;
            // A new empty Bundle goes to RequestExecutor, and the same bundle goes to the
            // callbacks.
            final Bundle _bundle = new Bundle();
            DataSourceRequest request = this.request;
            Class resultClass = this.resultClass;
            Class serviceClass = this.serviceClass;
            try {
                final Object result;
                if (ExecutionMode.synchronous) {
                    synchronized (ExecutionMode.lock) {
                        result = RequestExecutor.execute(resultClass, serviceClass, request, _bundle);
                    }
                } else {
                    result = RequestExecutor.execute(resultClass, serviceClass, request, _bundle);
                }
                if (callback != null) {
                    callback.onResult(_bundle);
                }
                launcher.deliverResult(_bundle, result, tag, false, true);
                return (Result) result;
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(e);
                }
                throw e;
            }
        }

        public void submit() {
            TaskLauncher launcher = this.launcher;
            ResultTagImpl tag = new ResultTagImpl(this);
            launcher.getClass();
            final Class resultClass = this.resultClass;
            final DataSourceRequest request = this.request;

            final ResultCallback callback = errorListener;
            // Returns at once; the outcome comes back through a ResultDeliverer built with the
            // launcher's main-looper handler.
            DataSourceService.startWithCallback(
                    launcher.context,
                    request,
                    resultClass,
                    serviceClass,
                    new ResultDeliverer(launcher, launcher.handler, callback, tag)
            );

        }
    }

    // Returns false when the request has no result listener, so the caller delivers the bundle itself.
    public final boolean deliverResult(final Bundle bundle, final Object result, final ResultTag resultTag, final boolean useHandler, final boolean skip) {
        final Holder<Object> holder = new Holder<Object>(result);
        // resultTag must be a ResultTagImpl, or the cast throws ClassCastException.
        ResultTagImpl tag = (ResultTagImpl) resultTag;
        final ResultListener resultListener = tag.builder.resultListener;
        if (resultListener != null) {
            // With useHandler set, the listeners run later on the main looper and true is returned
            // before they do; without it they run on the calling thread.
            if (useHandler) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        resultListener.onResult(holder.value);
                        ResultTagImpl tag = (ResultTagImpl) resultTag;
                        ResultCallback callback = tag.builder.errorListener;
                        if (callback != null) {
                            // skip keeps the bundle from errorListener: execute and successful
                            // service results pass true, cancelled ones pass false.
                            if (skip) {
                                callback.getClass();
                            } else {
                                callback.onResult(bundle);
                            }
                        }
                    }
                });
            } else {
                resultListener.onResult(holder.value);
                ResultCallback callback = tag.builder.errorListener;
                if (callback != null) {
                    if (skip) {
                        callback.getClass();
                    } else {
                        callback.onResult(bundle);
                    }
                }
            }
            return true;
        }
        return false;
    }
}
