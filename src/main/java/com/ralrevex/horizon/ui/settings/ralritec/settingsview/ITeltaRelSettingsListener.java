package com.ralrevex.horizon.ui.settings.ralritec.settingsview;

/**
 * Listener of the profile row in the older settings screen (CommonSettingsFragment): the row's
 * buttons in its login, logout, no-profiles and multiple-profiles states.
 */
public interface ITeltaRelSettingsListener {
    void onLogOutClick();

    void onLoginClick();

    void onAddProfileClick();

    void onShowAllProfilesClick();
}
