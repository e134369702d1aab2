/*
 * Applies a streaming quality picked by index: the fragment's quality provider stores the index,
 * the offline quality label shows the chosen name, and the change is tracked.
 */
package app.settings2;

import app.events4.IntCallback;

public final class SettingsValueChangeListener implements IntCallback {
    public final SettingsFragment owner;

    public SettingsValueChangeListener(SettingsFragment settingsFragment) {
        this.owner = settingsFragment;
    }

    @Override // app.events4.IntCallback
    public final void onSelected(int i) {
        SettingsFragment fragment = owner;
        fragment.streamingQualityProvider.getValue().setSelectedIndex(i);
        fragment.offlineQualityText.setText(fragment.streamingQualityProvider.getValue().getSelectedName());
        // The tracked value is read back from the label just set, so it is the provider's selected
        // name.
        fragment.trackSettingChange(fragment.settingKey, fragment.settingSection.getName(),
                fragment.offlineQualityText.getText().toString());
    }
}
