package downloads;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

/**
 * Passes each download error its source LiveData emits on to the view model's public MediatorLiveData.
 */
public final class DownloadErrorObserver implements Observer<Throwable> {
    public final MediatorLiveData<Throwable> target;

    public DownloadErrorObserver(MediatorLiveData<Throwable> target) {
        this.target = target;
    }

    @Override
    public void onChanged(Throwable value) {
        target.setValue(value);
    }
}
