package downloads;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import app.offline3.StorageModel;

/**
 * Passes each storage status its source LiveData emits on to the view model's public MediatorLiveData.
 */
public final class DownloadStorageObserver implements Observer<StorageModel> {
    public final MediatorLiveData<StorageModel> target;

    public DownloadStorageObserver(MediatorLiveData<StorageModel> target) {
        this.target = target;
    }

    @Override
    public void onChanged(StorageModel value) {
        target.setValue(value);
    }
}
