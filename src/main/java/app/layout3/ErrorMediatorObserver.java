/*
 * Forwards String values from an observed source into the mediator held at construction, skipping
 * nulls.
 */
package app.layout3;

import kotlin.jvm.internal.Intrinsics;

import app.viewmodel.LiveEvent;
import app.viewmodel.Observer2;

public final class ErrorMediatorObserver implements Observer2 {
    public final n2.r mediator;

    public ErrorMediatorObserver(n2.r mediatorLiveData) {
        this.mediator = mediatorLiveData;
    }

    @Override
    public final void onChanged(Object obj) {
        n2.r liveEvent = this.mediator;
        String str = (String) obj;
        // The check fails here, at the first change, if the observer was built with a null
        // mediator.
        Intrinsics.checkNotNullParameter(liveEvent, "$errorMediatorLiveData");
        // A null string means there is nothing to forward, so nothing is posted.
        if (str != null) {
            liveEvent.postValue(str);
        }
    }
}
