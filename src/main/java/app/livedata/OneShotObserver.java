/*
 * Wraps an observer so it only receives a value while its SingleEventLiveData owner has pending
 * set. The first wrapper to run clears the flag, so each set value reaches at most one wrapped
 * observer.
 */
package app.livedata;

import app.kotlin.internal.j;
import androidx.lifecycle.Observer;

public final class OneShotObserver implements Observer {

    public final SingleEventLiveData owner;

    public final androidx.lifecycle.Observer observer;

    public OneShotObserver(SingleEventLiveData liveData, androidx.lifecycle.Observer observer) {
        this.owner = liveData;
        this.observer = observer;
    }

    @Override
    public final void onChanged(Object t) {
        SingleEventLiveData eventLiveData = owner;
        androidx.lifecycle.Observer wrappedObserver = observer;
        j.C(eventLiveData, "this$0");
        j.C(wrappedObserver, "$observer");

        // compareAndSet flips true to false atomically; with two observers registered, the first
        // notified passes and the second sees false and skips.
        if (eventLiveData.pending.compareAndSet(true, false)) {
            wrappedObserver.onChanged(t);
        }
    }
}
