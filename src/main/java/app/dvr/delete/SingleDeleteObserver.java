package app.dvr.delete;

public final class SingleDeleteObserver implements QuotaCallback {

    public final RecordingsPresenter viewModel;
    public final boolean isSilent;

    public SingleDeleteObserver(RecordingsPresenter viewModel, boolean isSilent) {
        this.viewModel = viewModel;
        this.isSilent = isSilent;
    }


    @Override
    public <T> void onSuccess(T result) {
        // The result is ignored. Both outcomes go to selectionEvents, while MultiDeleteObserver
        // uses errorEvents.
        viewModel.selectionEvents.postValue(new DvrDeleteEvent.CompletedEvent(isSilent));
    }

    @Override
    public void onError(Throwable throwable) {
        rf0.Intrinsics.C(throwable, "throwable");
        viewModel.selectionEvents.postValue(new DvrDeleteEvent.FailedEvent(throwable, isSilent));
    }
}
