package app.settings2;

import java.util.Objects;

import app.events4.IntCallback;

public final class DisplayModeSelectionListener implements IntCallback {
    public final SettingsFragment owner;

    public DisplayModeSelectionListener(SettingsFragment settingsFragment) {
        this.owner = settingsFragment;
    }

    @Override // app.events4.IntCallback
    public final void onSelected(int i) {
        SettingsFragment fragment = owner;
        Objects.requireNonNull(fragment);
        // i indexes BANDWIDTH_VALUES directly, and an out of range index throws. The mode is stored
        // first, then passed to the provider, then the views refresh.
        fragment.bandwidthKey = SettingsFragment.BANDWIDTH_VALUES[i];
        fragment.settingsPreferences.getValue().setAgeLimit(fragment.bandwidthKey);
        fragment.updateBandwidthText();
    }
}
