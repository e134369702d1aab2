/*
 * Supplies saved-content sources as task objects: offline stream info for a given string, a saved
 * item, the saved model built with the stored Context, and storage state. Every call creates a new
 * task.
 */
package app.offline3;

import android.content.Context;

import app.saved.OfflineStreamModel;
import app.saved.SavedContentSource;
import app.task.CancellableTask;
import app.task.Subscribable;
import app.task.TaskFactory;
import app.task.Scheduler;

import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;

public class SavedItemsFactory implements SavedContentSource {
    public final Context context;

    public SavedItemsFactory(Context context) {
        this.context = context;
    }

    @Override
    public Subscribable<OfflineStreamModel> getOfflineStream(String str) {
        return new AssetPlaybackInfoTask(str);
    }

    @Override
    public Subscribable<ISavedModel.ISavedItem> getSavedItem() {
        return new SeriesTitleLoader();
    }

    @Override
    public Subscribable<ISavedModel> getSavedModel() {
        // The saved model is the only source that uses the Context, which the factory keeps for
        // its lifetime.
        return new QueuedAssetTitlesTask(context);
    }

    @Override
    public CancellableTask<StorageModel> getSavedState() {
        // Only the saved state goes through the compute pool, which runs StorageInfoTask.
        return ((TaskFactory) Scheduler.Executors2.computeOn(new StorageInfoTask())).createTask();
    }
}
