package com.ralrevex.orionandroid.auth;

import android.app.Activity;

import com.ralrevex.orionandroid.ui.settings.SettingsItem;

/**
 * What LoginHelper.startLoginActivity starts sign-in with. The order of the three flags (from
 * settings, relogin, finish caller) is a guess: the settings screens pass true, false, false.
 */
public class LoginRunnableModel {
    final Activity activity;
    final Runnable runnable;
    final SettingsItem defaultSettingsItem;
    final boolean fromSettings;
    final boolean relogin;
    final boolean finishCaller;

    public LoginRunnableModel(Activity activity, Runnable runnable, SettingsItem defaultSettingsItem,
                              boolean fromSettings, boolean relogin, boolean finishCaller) {
        this.activity = activity;
        this.runnable = runnable;
        this.defaultSettingsItem = defaultSettingsItem;
        this.fromSettings = fromSettings;
        this.relogin = relogin;
        this.finishCaller = finishCaller;
    }
}
