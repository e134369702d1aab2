package app.parentalcontrol;

import android.view.View;
import android.widget.CompoundButton;

import app.data.repository.ContentRepository;
import app.parentalcontrol2.WatershedNorvaRenModel;

/**
 * The recordings PIN switch: on removes this device from the server's list of devices with the
 * PIN off, off adds it. The settings are reloaded afterwards either way.
 */
public final class RecordingsPinSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ParentalControlFragment2 fragment;

    public RecordingsPinSwitchListener(ParentalControlFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        WatershedNorvaRenModel model = fragment.norvaRenModel;
        ContentRepository repository = fragment.navigationController.getValue();
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
        if (!isChecked) {
            repository.getPlaybackStream(model != null && model.isSkippableByPlatformCode)
                    .start(fragment.new ParentalSettingsObserver());
        } else if (model != null && model.deviceOespUuid != null) {
            repository.getProgress(model.deviceOespUuid).start(fragment.new ParentalSettingsObserver());
        } else {
            // Not listed on the server, so the PIN is already on: only reload.
            fragment.loadPinStatus();
        }
    }
}
