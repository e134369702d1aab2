package com.ralrevex.orionandroid.ui.base;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ralrevex.orionandroid.executors.IUpdate;

/**
 * Hands the call's result or failure to the fragment on the main thread, with the progress view hidden; a result
 * arriving after the view is gone is dropped.
 */
final class UpdateListener<ViewModel> implements IUpdate<ViewModel> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final BaseFragment<ViewModel> fragment;

    UpdateListener(BaseFragment<ViewModel> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final ViewModel model) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                View view = fragment.getView();
                if (view != null) {
                    fragment.hideProgressView();
                    fragment.onSuccess(view, model);
                }
            }
        });
    }

    @Override
    public void onError(final Throwable throwable) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                View view = fragment.getView();
                if (view != null) {
                    fragment.hideProgressView();
                    fragment.onError(view, UpdateListener.this, throwable);
                }
            }
        });
    }
}
