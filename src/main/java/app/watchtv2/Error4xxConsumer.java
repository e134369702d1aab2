/*
 * Forwards each Throwable emitted by an observed LiveData, unchanged, into the captured mediator
 * LiveData, so observers of the mediator see the same error object.
 */
package app.watchtv2;

import app.kotlin.internal.j;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class Error4xxConsumer implements Observer {
    public final n2.r mediatorLiveData;

    @Override
    public final void onChanged(Object obj) {
        MutableLiveData mediator = this.mediatorLiveData;
        Throwable th = (Throwable) obj;
        j.C(mediator, "$error4xxMediatorLiveData");
        mediator.setValue(th);
    }

    public Error4xxConsumer(n2.r mediatorLiveData) {
        this.mediatorLiveData = mediatorLiveData;
    }
}
