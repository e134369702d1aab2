package companiondevice;

import android.widget.Toast;

import com.ralrevex.horizon.ui.companion.CompanionDevicePlayerView;
import com.ralrevex.horizon.ui.companion.CompanionDeviceView;
import com.ralrevex.horizon.ui.player.PlayerBarSeekControlView;

import app.player.controls.SeekAction;

/**
 * A drag of the companion player's seek bar that ends (seek state 3) moves the device's playback
 * to the dropped position, through the presenter of the device view that listens to the player.
 * A move the permissions refuse (rewindAllowed, fastForwardAllowed) or one during an ad that
 * can't be skipped shows its message instead.
 */
public final class SeekControlListener implements PlayerBarSeekControlView.SeekListener {
    public final CompanionDevicePlayerView playerView;

    public SeekControlListener(CompanionDevicePlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onSeek(PlayerBarSeekControlView view, long position, long previewPosition, int seekState, float fraction, int startEdge, int endEdge) {
        if (seekState != 3 || playerView.listener == null) {
            return;
        }
        boolean forward = position >= playerView.trickplayView.position;
        if (view.unskippableAdMode || (forward ? !view.fastForwardAllowed : !view.rewindAllowed)) {
            String message = view.unskippableAdMode ? view.unskippableErrorMessage
                    : forward ? view.fastForwardRestrictionMessage : view.rewindRestrictionMessage;
            if (message != null) {
                Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        CompanionPlaybackPresenter presenter = ((CompanionDeviceView.PlayerViewListener) playerView.listener).outer.presenter;
        presenter.seek(position, forward ? SeekAction.MOVE_FORWARD_TO : SeekAction.MOVE_BACKWARD_TO);
    }
}
