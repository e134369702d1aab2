/*
 * Binds an activity's visible lifetime to one asynchronous call and its results. onStart builds a
 * new call through getCall, attaches the shared listener and enqueues it, and onStop detaches that
 * listener and forgets the call. forceRefresh, which a back-office change also triggers, replaces
 * the current call in the same way. Results go to onSuccess, and errors go to the subclass's
 * onError unless isBackOfficeChanged reports true, in which case the activity finishes.
 */
package com.ralrevex.orionandroid.ui.activity;

import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;

public abstract class BaseExecutableActivity<ViewModel> extends BaseActivity {

    /**
     * One listener instance serves every call, so unsubscribe can detach it by the same reference
     * that subscribe attached.
     */
    private final IUpdate<ViewModel> subscriber = new IUpdate<ViewModel>() {

        @Override
        public final void onError(Throwable e) {
            if (isBackOfficeChanged()) {
                finish();
            } else {
                BaseExecutableActivity.this.onError(subscriber, e);
            }
        }

        @Override
        public final void onResult(ViewModel result) {
            onSuccess(result);
        }

    };

    private ICall<ViewModel> currentCall;

    @Override
    public void onStart() {
        super.onStart();
        forceRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (currentCall != null) {
            currentCall.unsubscribe(subscriber);
        }
        currentCall = null;
    }

    @Override
    public void forceRefresh() {
        // Detach from the old call first so that a late result from a replaced call never reaches
        // onSuccess.
        if (currentCall != null) {
            currentCall.unsubscribe(subscriber);
        }
        final ICall<ViewModel> call = getCall();
        // When getCall returns null, no request is made.
        if (call != null) {
            call.subscribe(subscriber);
            call.enqueue();
            currentCall = call;
        }
    }

    @Override
    public void onBackOfficeChanged() {
        forceRefresh();
    }

    protected IUpdate<ViewModel> getSubscriber() {
        return subscriber;
    }

    protected abstract ICall<ViewModel> getCall();

    protected abstract void onSuccess(final ViewModel response);

    protected abstract void onError(IUpdate<ViewModel> subscriber, final Throwable error);
}
