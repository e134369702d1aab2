/*
 * Runnable that speaks the controls announcement text through the linear player's announcement
 * view for accessibility services.
 */
package app.player.controls;

import com.ralrevex.horizon.ui.player.LinearPlayerControls;

public final class LinearControlsAnnouncer implements Runnable {
    public final LinearPlayerControls.ControlsListener owner;

    public LinearControlsAnnouncer(LinearPlayerControls.ControlsListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The controls are reached through the listener's this$0 field, and the text is looked up
        // from their dependencies on every run.
        LinearPlayerControls uiController = owner.this$0;
        uiController.announcementView.announceForAccessibility(uiController.dependencies.getValue().getAccessibility().getControlsAnnouncement());
    }
}
