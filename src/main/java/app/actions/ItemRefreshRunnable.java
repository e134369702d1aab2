/*
 * When run, sends visibility code 12 to the action callback of the RecordButton that owns the
 * given presenter view.
 */
package app.actions;

public class ItemRefreshRunnable implements Runnable {

    public ItemRefreshRunnable(RecordButton.RecordingPresenterView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.recordButton.actionCallback.onVisibilityChanged(12);
    }

    public final RecordButton.RecordingPresenterView owner;
}
