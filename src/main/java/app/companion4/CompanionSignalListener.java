/*
 * Forwards each onVolumeChanged callback's three values unchanged to setProgress on the companion
 * device view's progress view.
 */
package app.companion4;

import com.ralrevex.horizon.ui.companion.CompanionDeviceView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.activity.CompanionActivity;

import player.PlayerController;

public final class CompanionSignalListener implements PlayerController.VolumeListener {
    public final CompanionActivity activity;

    public CompanionSignalListener(CompanionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVolumeChanged(boolean flag, long date, long progress) {
        CompanionActivity this$0 = this.activity;
        // The view is looked up on every callback, so the listener keeps only the activity
        // reference.
        CompanionDeviceView companionDeviceView = (CompanionDeviceView) this$0.findViewById(R.id.companionDeviceView);
        var companionDevicePlayerBar = companionDeviceView.progressView;
        companionDevicePlayerBar.setProgress(flag, date, progress);
    }

}
