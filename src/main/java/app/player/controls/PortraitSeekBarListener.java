/*
 * Routes seek bar events from the portrait overlay to the linear player presenter, choosing the
 * action from the event code passed as what.
 */
package app.player.controls;

import android.widget.SeekBar;

import com.ralrevex.horizon.ui.player.PortraitLinearPlayerOverlay;

import player.LinearPlayerPresenter;

public class PortraitSeekBarListener implements SeekProgressListener {


    public final PortraitLinearPlayerOverlay overlay;

    public PortraitSeekBarListener(PortraitLinearPlayerOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onSeekProgress(SeekBar seekBar, long progress, int what) {
        // Code 2 only reports a user interaction to the presenter's player controls.
        if (what == 2) {
            OverlayEventListener listener = overlay.subject;
            ((LinearPlayerPresenter.PlayerMenuActions) listener).presenter.playerControls.onUserInteraction();
        } else if (what == 3) {
            // Code 3 schedules the controls to hide first, then seeks playback to the given
            // progress.
            OverlayEventListener listener = overlay.subject;
            ((LinearPlayerPresenter.PlayerMenuActions) listener).presenter.scheduleControlsHide();
            ((LinearPlayerPresenter.PlayerMenuActions) listener).seekTo(progress);
        } else {
            // Any other code cancels the presenter's progress updates as well as both pending hide
            // and pending show of the controls.
            OverlayEventListener listener = overlay.subject;
            LinearPlayerPresenter.PlayerMenuActions menuActions = (LinearPlayerPresenter.PlayerMenuActions) listener;
            menuActions.presenter.cancelProgressUpdate();
            menuActions.presenter.cancelHideControls();
            menuActions.presenter.cancelShowControls();
        }
    }
}
