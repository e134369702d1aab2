/*
 * Handles a click on the non-linear controls. It first reports user interaction. Then, only when
 * the presenter holds a pending playback, it reloads the session with that playback's player
 * params and shows the controls if they are hidden.
 */
package app.player.controls;

import android.view.View;

import com.ralrevex.horizon.ui.player.NonLinearPlayerControls;

import player.PlaybackPresenter2;
import player.PlayerPresenter;

public class NonLinearClickListener implements View.OnClickListener {
    public final NonLinearPlayerControls controls;

    public NonLinearClickListener(NonLinearPlayerControls controls) {
        this.controls = controls;
    }

    @Override
    public void onClick(View v) {
        controls.onUserInteraction();

        // The listener must be a PlayerPresenter.ControlsCallbacks and the session a
        // PlaybackPresenter2, or these casts throw.
        PlayerPresenter presenter = ((PlayerPresenter.ControlsCallbacks) controls.listener).presenter;

        if (presenter.pendingPlayback != null) {
            presenter.updateValsaRex();
            ((PlaybackPresenter2) presenter.playerSession).reload(presenter.pendingPlayback.playerParams);

            NonLinearPlayerControls presenterControls = presenter.controls;
            if (!presenterControls.isControlsShown)
                presenterControls.showControls();
        }
    }
}
