/*
 * Runnable that hides the progress indicator on the owning presenter's view, then reloads the
 * presenter's recording with the selected item's action id and the value captured when the task
 * was built.
 */
package app.recording.menu;

import app.actions.RecordButton.RecordingPresenterView;
import app.recording.menu.RecordingMenuPresenter.DismissSubscriber;

public final class ApplyValueTask implements Runnable {
    public final DismissSubscriber owner;
    public final Integer value;

    public ApplyValueTask(DismissSubscriber dismissSubscriber, Integer n) {
        owner = dismissSubscriber;
        value = n;
    }

    @Override
    public final void run() {
        DismissSubscriber dismissSubscriber = owner;
        Integer n = value;
        ((RecordingPresenterView)dismissSubscriber.owner.viewController).hideProgress();
        RecordingMenuPresenter presenter = dismissSubscriber.owner;
        // The recording, selected item and forceDialog flag are read from the presenter when the
        // task runs, not when it is built.
        presenter.loadRecording(presenter.recording, presenter.selectedItem.actionId, n, dismissSubscriber.owner.forceDialog);
    }
}
