package com.ralrevex.orionandroid.ui.settings;

/**
 * The settings screen above a login pane: once the user has signed in there, it opens the item
 * the login was for.
 */
public interface LoginResponder {
    void onLogin(SettingsItem settingsItem);
}
