/*
 * Drives the non-linear controls from an expandable layout's state updates. State 2 makes the
 * controls invisible and state 1 makes them visible. State 3 cancels the presenter's pending hides
 * of controls and buttons. State 0 collapses the synopsis and restores the presenter's state.
 */
package app.player.controls;

import android.view.View;

import com.ralrevex.horizon.ui.expandable.ExpandableLayout;
import com.ralrevex.horizon.ui.player.NonLinearPlayerControls;

import player.PlayerPresenter;

public class NonLinearExpandListener implements ExpandableLayout.OnExpansionUpdateListener {
    public final NonLinearPlayerControls controls;
    /**
     * These two flags make states 1 and 2 act only once in a row. Repeated updates with the same
     * state skip the visibility call until another state clears the flag.
     */
    public boolean wasExpanded;
    public boolean wasCollapsed;

    public NonLinearExpandListener(NonLinearPlayerControls controls) {
        this.controls = controls;
    }

    @Override
    public void onExpansionUpdate(float collapseFraction, int state) {
        // Example: updates 2, 2, 1 set the controls invisible once, skip the second 2, then set
        // them visible.
        if (state == 2) {
            wasExpanded = false;

            if (wasCollapsed) {
                return;
            }

            controls.setControlsVisibility(View.INVISIBLE);
            wasCollapsed = true;
        } else if (state == 1) {
            wasCollapsed = false;

            if (wasExpanded) {
                return;
            }

            controls.setControlsVisibility(View.VISIBLE);
            wasExpanded = true;
        } else if (state == 3) {
            wasCollapsed = false;
            NonLinearPlayerControls.Listener callback = controls.listener;
            if (callback != null) {
                PlayerPresenter.ControlsCallbacks controlCallbacks = (PlayerPresenter.ControlsCallbacks) callback;
                controlCallbacks.presenter.cancelHideControls();
                controlCallbacks.presenter.cancelHideButtons();
            }
        } else if (state == 0) {
            // Clearing wasExpanded lets the next state 1 show the controls again.
            wasExpanded = false;
            controls.playerBar.collapseSynopsis();

            NonLinearPlayerControls.Listener callback = controls.listener;
            if (callback != null) {
                PlayerPresenter.ControlsCallbacks controlCallbacks = (PlayerPresenter.ControlsCallbacks) callback;
                controlCallbacks.presenter.restoreState();
            }
        }
    }

}
