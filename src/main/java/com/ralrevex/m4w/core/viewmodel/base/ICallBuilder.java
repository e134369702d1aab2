/*
 * Wraps an IExecutable in an ICall that can run it synchronously or in the background. enqueue
 * runs execute on the AsyncTask thread pool and posts the result or error to the listener on the
 * main thread. For a cache-backed executable it also subscribes a one-shot wrapper, so a cache hit
 * can give the listener the cached model first and the refreshed model later; the wrapper then
 * clears every subscriber. Subscription and cancellation calls go straight to the wrapped
 * executable.
 */
package com.ralrevex.m4w.core.viewmodel.base;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Set;

public interface ICallBuilder<Model> {
    ICall<Model> build();

    class Impl {
        /**
         * Each build() makes a new CustomCall around the same executable, so all of them share its
         * subscribers and cancel state.
         */
        public static <Model> ICallBuilder<Model> newInstance(final IExecutable<Model> executable) {
            return new ICallBuilder<Model>() {
                @Override
                public ICall<Model> build() {
                    return new CustomCall<>(executable);
                }
            };
        }
    }

    class CustomCall<Model> implements ICall<Model> {
        private final IExecutable<Model> executable;

        public CustomCall(IExecutable<Model> executable2) {
            executable = executable2;
        }

        @Override
        public void enqueue(final IUpdate<Model> listener) {
            // Only cache executables push later results through subscribers, via their background
            // refresh.
            if (executable instanceof BaseCacheExecutable) {
                subscribe(new IUpdate<Model>() {
                    public final void onResult(Model model) {
                        if (listener != null) {
                            listener.onResult(model);
                        }
                        // Clears all subscribers on the executable, not only this wrapper.
                        unsubscribeAll();
                    }


                    public final void onError(Exception ex) {
                        if (listener != null) {
                            listener.onError(ex);
                        }
                        unsubscribeAll();
                    }
                });
            }

            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                public final void run() {
                    try {
                        // execute runs on a pool thread, so blocking network and database work
                        // stays off the main thread; the listener is then reached through
                        // mainHandler.
                        final Model callResult = execute();
                        if (listener != null) {
                            mainHandler.post(new Runnable() {
                                public final void run() {
                                    listener.onResult(callResult);
                                }
                            });
                        }
                    } catch (final Exception exception) {
                        if (listener != null) {
                            mainHandler.post(new Runnable() {
                                public final void run() {
                                    listener.onError(exception);
                                }
                            });
                        }
                    }
                }
            });
        }

        @Override
        public Model execute() throws Exception {
            Model callResult = null;
            try {
                callResult = executable.execute();

                // A cancel during execution discards the result even though the work finished.
                if (executable.isCanceled()) {
                    throw new Exception("Request was canceled");
                }
            } catch (IllegalStateException ex) {
                String message = ex.getMessage();
                // Parse errors whose message mentions BEGIN_OBJECT or BEGIN_ARRAY yield null
                // instead of an exception; any other IllegalStateException is rethrown.
                if (message != null && (message.contains("BEGIN_OBJECT") || message.contains("BEGIN_ARRAY"))) {
                    return null;
                } else {
                    throw ex;
                }
            }

            return callResult;
        }

        @Override
        @NonNull
        public Set<IUpdate<Model>> getSubscriptions() {
            return executable.getSubscriptions();
        }

        @Override
        public void unsubscribeAll() {
            executable.unsubscribeAll();
        }

        @Override
        public void cancel() {
            executable.cancel();
        }

        @Override
        public boolean isCanceled() {
            return executable.isCanceled();
        }

        @Override
        public void subscribe(IUpdate<Model> subscription) {
            executable.subscribe(subscription);
        }

        @Override
        public void unsubscribe(IUpdate<Model> subscription) {
            executable.unsubscribe(subscription);
        }

        /**
         * Shared by all CustomCall instances; posts to the main looper.
         */
        private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    }
}
