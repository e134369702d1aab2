package app.livedata;

import n2.u_2;

import app.kotlin.internal.j;

public final class OneShotObserver implements u_2 {

    public final SingleEventLiveData owner;

    public final androidx.lifecycle.Observer observer;

    public OneShotObserver(SingleEventLiveData liveData, androidx.lifecycle.Observer observer) {
        this.owner = liveData;
        this.observer = observer;
    }

    @Override
    public final void q2(Object t) {
        SingleEventLiveData eventLiveData = owner;
        androidx.lifecycle.Observer wrappedObserver = observer;
        j.C(eventLiveData, "this$0");
        j.C(wrappedObserver, "$observer");

        // compareAndSet lets exactly one notification through per posted value, even with several
        // observers.
        if (eventLiveData.pending.compareAndSet(true, false)) {
            wrappedObserver.onChanged(t);
        }
    }
}
