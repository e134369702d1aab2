package downloads;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import com.ralrevex.orionandroid.offline.model.IDownloadsSectionModel;

/**
 * Passes each downloads section model its source LiveData emits on to the view model's public MediatorLiveData.
 */
public final class DownloadSectionObserver implements Observer<IDownloadsSectionModel> {
    public final MediatorLiveData<IDownloadsSectionModel> target;

    public DownloadSectionObserver(MediatorLiveData<IDownloadsSectionModel> target) {
        this.target = target;
    }

    @Override
    public void onChanged(IDownloadsSectionModel value) {
        target.setValue(value);
    }
}
