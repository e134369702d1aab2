package unnamed;

import android.view.KeyEvent;

import com.ralrevex.orionandroid.ui.player.liveplayer.IControlFragmentHelper;
import com.ralrevex.orionandroid.ui.player.liveplayer.controls.VolumeControlFragment;

/**
 * The volume keys while VolumeControlFragment is shown: each press steps the level shown on its
 * bar by one and is consumed.
 */
public final class VolumeChangeListener extends IControlFragmentHelper.VolumeListener {
    private final VolumeControlFragment fragment;

    public VolumeChangeListener(VolumeControlFragment fragment, byte unused) {
        this.fragment = fragment;
    }

    @Override
    public boolean onVolumeUp(KeyEvent event) {
        fragment.updateVolume(VolumeControlFragment.getVolumeSeekBar(fragment).getProgress() + 1);
        return true;
    }

    @Override
    public boolean onVolumeDown(KeyEvent event) {
        fragment.updateVolume(Math.max(VolumeControlFragment.getVolumeSeekBar(fragment).getProgress() - 1, 0));
        return true;
    }
}
