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
        // The selection is made first so getSelectedTitle returns the new title, and the tracked
        // value is read back from the updated view.
        fragment.valueSelector.getValue().select(i);
        fragment.selectedValueView.setText(fragment.valueSelector.getValue().getSelectedTitle());
        fragment.trackSettingChange(fragment.settingKey, fragment.settingSection.getName(),
                fragment.selectedValueView.getText().toString());
    }
}
