package unnamed;

import android.widget.SeekBar;

import com.ralrevex.orionandroid.ui.player.liveplayer.controls.VolumeControlFragment;

/**
 * The volume bar of VolumeControlFragment: a level the user drags to becomes the volume; the
 * fragment's own setProgress calls are not fed back.
 */
public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final VolumeControlFragment fragment;

    public VolumeSeekBarListener(VolumeControlFragment fragment, byte unused) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            fragment.updateVolume(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
