/*
 * Base fragment that loads one view model through an ICall and shows progress and empty
 * placeholders around it. When the view is created it looks up the placeholder views, shows
 * progress and starts a load with forceRefresh. Each load unsubscribes the shared updateListener
 * from the previous call before subscribing it to a fresh call from getCall, and onDestroyView
 * detaches it. Subclasses must supply the call, the layout and the onSuccess and onError handlers.
 * A login-status receiver is registered with the local broadcast manager only between onResume and
 * onPause.
 */
package com.ralrevex.orionandroid.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;

public abstract class BaseFragment<ViewModel> extends OmniturePageFragment {

    /**
     * The call currently feeding updateListener; null before the first load and after
     * onDestroyView.
     */
    private ICall<ViewModel> call;
    private View progressView;
    private View emptyView;
    private BroadcastReceiver loginReceiver = new LoginStatusReceiver(this);
    final IUpdate<ViewModel> updateListener = new UpdateListener(this);

    public BaseFragment() {
        super();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViewById returns null when the layout has no view with these ids, which is why every
        // show and hide method checks for null.
        progressView = view.findViewById(getProgressViewId());
        emptyView = view.findViewById(getEmptyViewId());
        showProgressView();
        forceRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ICall<ViewModel> call = this.call;
        if (call != null) {
            call.unsubscribe(updateListener);
        }
        this.call = null;
    }

    /**
     * Unsubscribing first keeps results of an abandoned call from reaching the listener, and the
     * listener is subscribed before enqueue so it is attached when the call starts.
     */
    public void forceRefresh() {
        ICall<ViewModel> call = this.call;
        if (call != null) {
            call.unsubscribe(updateListener);
        }
        call = getCall(getContext());
        call.subscribe(updateListener);
        call.enqueue();
        this.call = call;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume on the same receiver instance, so login changes
        // are heard only while the fragment is resumed.
        LocalBroadcastManager.getInstance(ContextHolder.get()).unregisterReceiver(loginReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(ContextHolder.get()).registerReceiver(loginReceiver, new IntentFilter("login_status_changed"));
    }

    @IdRes
    public int getEmptyViewId() {
        return android.R.id.empty;
    }

    @IdRes
    public int getProgressViewId() {
        return android.R.id.progress;
    }

    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            // INVISIBLE keeps the view's layout space, unlike GONE.
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    public void showProgressView() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressView() {
        if (progressView != null) {
            progressView.setVisibility(View.INVISIBLE);
        }
    }

    protected View getEmptyView() {
        return emptyView;
    }

    public abstract ICall<ViewModel> getCall(Context context);

    @Override
    public abstract int getViewLayout();

    public abstract void onError(View view, IUpdate<ViewModel> updateListener, Throwable throwable);

    public abstract void onSuccess(View view, ViewModel viewModel);
}
