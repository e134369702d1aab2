/*
 * Runnable that hides the progress indicator on the owning presenter's view, then passes code 1 to
 * the presenter's static handleAction.
 */
package app.recording.menu;

import app.actions.RecordButton.RecordingPresenterView;
import app.recording.menu.RecordingMenuPresenter.DismissSubscriber;

public final class DialogDismissTask implements Runnable {
    public final DismissSubscriber owner;

    public DialogDismissTask(DismissSubscriber dismissSubscriber) {
        owner = dismissSubscriber;
    }

    @Override
    public final void run() {
        DismissSubscriber dismissSubscriber = owner;
        ((RecordingPresenterView)dismissSubscriber.owner.viewController).hideProgress();
        RecordingMenuPresenter.handleAction(dismissSubscriber.owner, 1);
    }
}
