package app.listings.actions;

import com.ralrevex.orionandroid.model.recordings.RecordingModel;

import app.task.CancellableTask;

/**
 * Reads the presenter's recording back (its listing on the box it was requested on) and sends the
 * result to its callback.
 */
public final class SyncTask implements Runnable {
    public final RecordingRequestPresenter.SyncHolder syncHolder;

    public SyncTask(RecordingRequestPresenter.SyncHolder syncHolder) {
        this.syncHolder = syncHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecordingRequestPresenter.SyncHolder holder = this.syncHolder;
        CancellableTask<RecordingModel> request = holder.presenter.recordingsRepository.getValue().getRecording(holder.presenter.contentId, holder.presenter.boxId);
        request.subscribe(holder);
        request.restart();
    }
}
