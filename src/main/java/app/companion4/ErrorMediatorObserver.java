package app.companion4;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

/**
 * Passes each emitted error to the held live data (the error counterpart of MenuLiveDataObserver).
 */
public final class ErrorMediatorObserver implements Observer {
    public final MediatorLiveData mediatorLiveData;

    public ErrorMediatorObserver(MediatorLiveData mediatorLiveData) {
        this.mediatorLiveData = mediatorLiveData;
    }

    @Override
    public final void onChanged(Object obj) {
        Throwable error = (Throwable) obj;
        // Null values are dropped, so the target is never given null.
        if (error != null) {
            mediatorLiveData.setValue(error);
        }
    }
}
