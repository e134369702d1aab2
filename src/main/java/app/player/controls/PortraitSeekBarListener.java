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
        // 2 marks user interaction, 3 schedules hiding then seeks to progress, and any other value
        // cancels progress updates, hiding and showing.
        if (what == 2) {
            OverlayListener listener = overlay.overlayListener;
            ((LinearPlayerPresenter.PlayerMenuActions) listener).this$0.playerControls.onUserInteraction();
        } else if (what == 3) {
            OverlayListener listener = overlay.overlayListener;
            ((LinearPlayerPresenter.PlayerMenuActions) listener).this$0.scheduleControlsHide();
            ((LinearPlayerPresenter.PlayerMenuActions) listener).seekTo(progress);
        } else {
            OverlayListener listener = overlay.overlayListener;
            LinearPlayerPresenter.PlayerMenuActions menuActions = (LinearPlayerPresenter.PlayerMenuActions) listener;
            menuActions.this$0.cancelProgressUpdate();
            menuActions.this$0.cancelHideControls();
            menuActions.this$0.cancelShowControls();
        }
    }
}
