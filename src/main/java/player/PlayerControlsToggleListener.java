/*
 * Click listener that toggles the linear player's controls. When controlsShown is set, the
 * controls are hidden and onControlsHidden runs; otherwise they are shown and onControlsShown
 * runs.
 */
package player;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.player.LinearPlayerControls;

public final class PlayerControlsToggleListener implements View.OnClickListener {

    public final LinearPlayerPresenter playerState;

    public PlayerControlsToggleListener(LinearPlayerPresenter playerState) {
        this.playerState = playerState;
    }

    @Override
    public final void onClick(View view) {
        LinearPlayerPresenter context = playerState;
        Callback.onClick_ENTER(view);
        try {
            LinearPlayerControls controls = context.playerControls;
            if(controls.controlsShown) {
                controls.hideControls();
                context.playerControls.onControlsHidden();
            } else {
                controls.showControls();
                context.playerControls.onControlsShown();
            }
            // The Dynatrace exit call runs on both paths, and anything thrown by the controls is
            // thrown again after it.
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
