package app.actions;

/**
 * What the recording presenters report to RecordButton's RecordingPresenterView. Presenters hold
 * it as a ReplayMarker.
 */
public interface PinDialogMode extends ReplayMarker {

    void onRecordingStateChanged(String message, int type, boolean showHint);

    void refreshView();

    void hideProgress();

    void onRecordingRemoved(String message);
}
