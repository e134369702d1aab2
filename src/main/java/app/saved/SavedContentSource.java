/*
 * Declares four accessors that return tasks or subscribables. DownloadItemSuspendFunction calls
 * getSavedItem and runs execute on what it returns.
 */
package app.saved;

import app.offline3.StorageModel;
import app.task.CancellableTask;
import app.task.Subscribable;

import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;

public interface SavedContentSource {
    CancellableTask<StorageModel> getSavedState();

    Subscribable<ISavedModel.ISavedItem> getSavedItem();

    Subscribable<OfflineStreamModel> getOfflineStream(String id);

    Subscribable<ISavedModel> getSavedModel();
}
