/*
 * Loads a view model through an ICall each time the fragment starts and hands the result to
 * subclass callbacks on the UI thread. onStart shows the progress view and calls forceRefresh.
 * subscribeCall moves the shared listener from the old call to the new one before the call is
 * enqueued. onStop unsubscribes and drops the call. Results pass through onPreSuccess on the
 * delivering thread, then a posted onSuccess. Errors go to a posted onError. Both posted steps are
 * skipped once the fragment is detached. The fragment also toggles content, progress and empty
 * views by id and listens for login broadcasts while resumed. execute runs one-off calls outside
 * this cycle.
 */
package com.ralrevex.orionandroid.legacy.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.executors.IAliveUpdate;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.extensions.ContextKt;
import com.ralrevex.orionandroid.legacy.IForceRefreshable;
import com.ralrevex.orionandroid.legacy.popup.IDrawerSimpleStateListener;
import com.ralrevex.orionandroid.utils.UiUtil;

public abstract class BaseFragment<ViewModel> extends OmniturePageFragment implements IForceRefreshable, IDrawerSimpleStateListener {

    /**
     * The call currently subscribed; replaced by each subscribeCall and cleared in onStop.
     */
    private ICall<ViewModel> mCall;

    /**
     * The three views are looked up again on every onViewCreated and may be null when the layout
     * lacks the id.
     */
    private View mContentView;
    private View mProgressView;
    private View mEmptyView;

    /**
     * A single listener instance, so the exact object subscribed to a call can later be
     * unsubscribed from it.
     */
    private final IUpdate<ViewModel> mUpdateListener = new IUpdate<ViewModel>() {

        @Override
        public final void onError(final Throwable ex) {
            // The view is read when the error arrives; if it is null the error is dropped and
            // onError never runs.
            final View view = getView();
            if (view != null) {
                // Posting moves the callback to the UI thread. isAdded is checked again inside
                // because the fragment may detach between post and run.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if(isAdded()) {
                            BaseFragment.this.onError(view, mUpdateListener, ex);
                        }
                    }
                });
            }
        }


        @Override
        public final void onResult(final ViewModel result) {
            final View view = getView();
            // onPreSuccess runs synchronously on the delivering thread, so it finishes before
            // onSuccess is queued.
            if (view != null && isAdded()) {
                onPreSuccess(view, result);
            }
            if (view != null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if(isAdded()) {
                            BaseFragment.this.onSuccess(view, result);
                        }
                    }
                });
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the three views are looked up, so inside the hook those fields are still
        // null or refer to an earlier view.
        initOnViewCreated(view, savedInstanceState);

        mContentView = view.findViewById(getContentViewId());
        mProgressView = view.findViewById(getProgressViewId());
        mEmptyView = view.findViewById(getEmptyViewId());
    }

    protected void initOnViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public void forceRefresh() {
        // If getCall returns null nothing is enqueued, and the progress view shown by startLoading
        // keeps its state.
        if (subscribeCall()) {
            mCall.enqueue();
        }
    }

    protected boolean subscribeCall() {
        // Detaching from the old call first keeps results from two calls from reaching the
        // callbacks.
        if(mCall != null) {
            mCall.unsubscribe(mUpdateListener);
        }
        // getContext() may be null when the fragment is detached; it is passed on as is.
        ICall<ViewModel> call = getCall(getContext());
        if (call != null) {
            call.subscribe(mUpdateListener);
            mCall = call;
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered on every pause, so login broadcasts sent while the fragment is not resumed
        // never reach onLoginStatusChanged.
        LocalBroadcastManager.getInstance(ContextHolder.get())
                .unregisterReceiver(mLoginStatusReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(ContextHolder.get())
                .registerReceiver(mLoginStatusReceiver, new IntentFilter("LOGIN_STATUS_CHANGED"));

    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start, including a return from the background, shows progress and reloads.
        startLoading();
    }

    protected void startLoading() {
        showProgressView();
        forceRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        // With mCall null, the next forceRefresh builds a fresh call through getCall.
        if (mCall != null) {
            mCall.unsubscribe(mUpdateListener);
        }
        mCall = null;
    }

    protected abstract ICall<ViewModel> getCall(Context context);

    @WorkerThread
    protected void onPreSuccess(View view, ViewModel result) {

    }

    protected abstract void onSuccess(View view, ViewModel result);

    protected abstract void onError(View view, IUpdate<ViewModel> callListener, Throwable ex);

    @IdRes
    protected int getContentViewId() {
        // Subclasses override this to give showContentView and hideContentView a view to toggle.
        return 0;
    }

    @IdRes
    protected int getProgressViewId() {
        return android.R.id.progress;
    }

    @IdRes
    protected int getEmptyViewId() {
        return android.R.id.empty;
    }

    @Override
    public void onDrawerOpened() {

    }

    protected void showEmptyView() {
        // INVISIBLE keeps the layout space; showEmptyView and hideEmptyView each also switch the
        // content view the opposite way.
        hideContentView();
        UiUtil.setVisibilityWithNPECheck(View.VISIBLE, mEmptyView);
    }

    public void hideEmptyView() {
        showContentView();
        UiUtil.setVisibilityWithNPECheck(View.INVISIBLE, mEmptyView);
    }

    public void showProgressView() {
        UiUtil.setVisibilityWithNPECheck(View.VISIBLE, mProgressView);
    }

    public void hideProgressView() {
        UiUtil.setVisibilityWithNPECheck(View.INVISIBLE, mProgressView);
    }

    protected void hideContentView() {
        UiUtil.setVisibilityWithNPECheck(View.INVISIBLE, mContentView);
    }

    protected void showContentView() {
        UiUtil.setVisibilityWithNPECheck(View.VISIBLE, mContentView);
    }
    protected View getEmptyView() {
        return mEmptyView;
    }

    protected void onLoginStatusChanged() {
    }

    @Override
    protected abstract int getViewLayout();

    /**
     * One-off calls that don't touch mCall. The call unsubscribes by itself, and isAlive reports
     * whether the context still lives. Unlike mUpdateListener, results are posted without an
     * isAdded check and are dropped only when getView() is null.
     */
    public <T> void execute(ICall<T> action, final IUpdate<T> listener) {
        action.enqueueAutoUnsubscribe(new IAliveUpdate<T>() {
            @Override
            public final boolean isAlive() {
                return ContextKt.isContextAlive(getContext());
            }

            @Override
            public final void onResult(final T result) {
                final View view = getView();
                if (view != null) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(result);
                        }
                    });
                }
            }

            @Override
            public final void onError(final Throwable ex) {
                final View view = getView();
                if (view != null) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(ex);
                        }
                    });
                }
            }
        });
    }

    /**
     * Fields are initialised at construction, so the receiver exists before onResume first
     * registers it.
     */
    private BroadcastReceiver mLoginStatusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            onLoginStatusChanged();
        }
    };

    @Override
    public void onBackOfficeChanged() {
        // Reloads without showing the progress view, unlike startLoading.
        forceRefresh();
    }
}
