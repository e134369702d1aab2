/*
 * Forwards mute state, current volume and maximum volume from the player to the owning dialog's
 * volume view.
 */
package app.chromecast;

import player.PlayerController;
import com.ralrevex.horizon.ui.player.VolumeControlView;

public final class VolumeChangeListener implements PlayerController.VolumeListener {
    public final ChromecastControllerDialog dialog;

    @Override
    public final void onVolumeChanged(boolean muted, long currentVolume, long maxVolume) {
        rf0.Intrinsics.C(this.dialog, "this$0");
        // The view field is read on every call, so updates are dropped while it is null and reach
        // a view assigned later.
        VolumeControlView view = this.dialog.volumeView;
        if (view != null) {
            view.setVolume(muted, currentVolume, maxVolume);
        }
    }

    public VolumeChangeListener(ChromecastControllerDialog dialog) {
        this.dialog = dialog;
    }
}
