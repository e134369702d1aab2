/*
 * Runnable that speaks the toggle-player-controls label through the non-linear player's
 * announcement view for accessibility services.
 */
package app.player.controls;

import com.ralrevex.horizon.ui.player.NonLinearPlayerControls;

public final class NonLinearControlsAnnouncer implements Runnable {
    public final NonLinearPlayerControls.ControlsListener owner;

    public NonLinearControlsAnnouncer(NonLinearPlayerControls.ControlsListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        NonLinearPlayerControls uiController = owner.this$0;
        // The label is read from the accessibility strings in the controls' dependencies each time
        // the task runs, not cached.
        uiController.announcementView.announceForAccessibility(uiController.dependencies.getValue().getAccessibilityStrings().getTogglePlayerControlsLabel());
    }
}
