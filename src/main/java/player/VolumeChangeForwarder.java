package player;

import audiocontrol.PlayerController;

/**
 * Shows each volume change of the controller in the volume overlay, once the overlay exists.
 */
public final class VolumeChangeForwarder implements PlayerController.Listener {
    public final VolumeControlController owner;

    public VolumeChangeForwarder(VolumeControlController owner) {
        this.owner = owner;
    }

    @Override
    public void onVolumeChanged(boolean isOn, int volume, int max) {
        if (owner.volumeControlView != null) {
            owner.volumeControlView.setVolume(isOn, volume, max);
        }
    }
}
