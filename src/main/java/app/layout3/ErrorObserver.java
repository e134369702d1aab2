/*
 * Forwards each non-null Throwable it observes into the held source object with setValue; null
 * updates are dropped, so the target keeps its last error.
 */
package app.layout3;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class ErrorObserver implements Observer {
    public final n2.r source;

    @Override
    public final void onChanged(Object o) {
        final MutableLiveData target = this.source;
        final Throwable throwable = (Throwable) o;
        if (throwable != null) {
            target.setValue(throwable);
        }
    }

    public ErrorObserver(n2.r errorMediatorLiveData) {
        super();
        this.source = errorMediatorLiveData;
    }
}
