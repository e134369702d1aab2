/*
 * Feeds quota request outcomes into the presenter's quotaEvents as QuotaState values.
 */
package app.dvr.delete;

import dvr.recording.NdvrRecordingQuotaModel;

public final class QuotaObserver implements QuotaCallback {
    public final RecordingsPresenter presenter;

    public QuotaObserver(RecordingsPresenter recordingsPresenter) {
        this.presenter = recordingsPresenter;
    }

    @Override
    public <T> void onSuccess(T result) {
        // A result of any other type is dropped silently, and nothing is posted.
        if (result instanceof NdvrRecordingQuotaModel) {
            this.presenter.quotaEvents.postValue(new QuotaState.Success((NdvrRecordingQuotaModel) result));
        }
    }

    @Override
    public void onError(Throwable th) {
        this.presenter.quotaEvents.postValue(new QuotaState.Failure(th));
    }
}
