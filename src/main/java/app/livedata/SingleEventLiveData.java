package app.livedata;

import java.util.concurrent.atomic.AtomicBoolean;

import app.kotlin.internal.j;
import androidx.lifecycle.MutableLiveData;

public final class SingleEventLiveData<T> extends MutableLiveData<T> {
    // Set when a value is posted; the first observer notification clears it.
    public final AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * Every observer is wrapped, so all of them share one pending flag and only the first notified
     * receives each value.
     */
    @Override
    public void observe(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.Observer<? super T> observer) {
        j.C(owner, "owner");
        j.C(observer, "observer");
        super.observe(owner, new OneShotObserver(this, observer));
    }

    /**
     * pending is set before super.setValue hands the value on; otherwise the wrapper would drop it.
     */
    @Override
    public void setValue(T value) {
        pending.set(true);
        super.setValue(value);
    }
}
