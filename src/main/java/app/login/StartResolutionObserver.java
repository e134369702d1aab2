/*
 * Relays each Status it receives into a MediatorLiveData, so the mediator's observers see the same
 * value. A value that is not a Status fails the cast.
 */
package app.login;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.google.android.gms.common.api.Status;

public final class StartResolutionObserver implements Observer {
    public final MediatorLiveData startResolutionMediator;

    public StartResolutionObserver(MediatorLiveData mediatorLiveData) {
        this.startResolutionMediator = mediatorLiveData;
    }

    @Override
    public final void onChanged(Object obj) {
        MediatorLiveData mediatorLiveData = this.startResolutionMediator;
        Status status = (Status) obj;
        mediatorLiveData.setValue(status);
    }
}
