package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.ui.player.liveplayer.controls.VolumeControlFragment;

/**
 * Headset plug changes for VolumeControlFragment: the fragment learns the output, and the level
 * last used on that output (saved under the key updateVolume writes) is applied again.
 */
public final class HeadsetPlugReceiver extends BroadcastReceiver {
    private final VolumeControlFragment fragment;

    public HeadsetPlugReceiver(VolumeControlFragment fragment, byte unused) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean plugged = intent.getIntExtra("state", 0) == 1;
        VolumeControlFragment.setHeadsetPlugged(fragment, plugged);
        int current = VolumeControlFragment.getVolumeSeekBar(fragment).getProgress();
        fragment.updateVolume(PreferenceHelper.getInt(plugged ? "volume_headset" : "volume_phone", current));
    }
}
