/*
 * Returns a saved-content screen to its default state: the panel goes to DEFAULT mode, then
 * refreshItems runs, then onDone.
 */
package app.myvideos;

import app.callefen.PanelMode;

public final class ResetStateTask implements Runnable {
    public final SavedContentFragment owner;

    @Override
    public final void run() {
        this.owner.panel.setMode(PanelMode.DEFAULT);
        this.owner.refreshItems();
        this.owner.onDone();
    }

    public ResetStateTask(SavedContentFragment owner) {
        this.owner = owner;
    }
}
