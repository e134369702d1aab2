package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.player.liveplayer.controls.VolumeControlFragment;

/**
 * The mute button of VolumeControlFragment: mutes, or brings back the volume heard before the
 * mute.
 */
public final class MuteClickListener implements View.OnClickListener {
    private final VolumeControlFragment fragment;

    public MuteClickListener(VolumeControlFragment fragment, byte unused) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.isVolumeMuted()) {
            fragment.updateVolume(VolumeControlFragment.readPreviousVolume(fragment));
        } else {
            fragment.updateVolume(0);
        }
    }
}
