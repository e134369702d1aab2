package com.ralrevex.orionandroid.utils;

import android.content.Context;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.network.login.ICredentialManager;

/**
 * Whether the country choice still has to be carried over from an install made before the app
 * asked for a country. Once the country screen has loaded or saved a country, the flag keeps the
 * migration from running again.
 */
public final class MigrationUtils {

    private static final String MIGRATED = "pref_country_migrated";

    private MigrationUtils() {
    }

    /**
     * Guess (no file shows the test): an account saved on this device before the flag was set
     * marks an earlier install.
     */
    public static boolean needMigrate(Context context) {
        return !PreferenceHelper.getBoolean(MIGRATED, false)
                && ICredentialManager.Impl.get().getCredentials(context) != null;
    }

    public static void setMigrated() {
        PreferenceHelper.set(MIGRATED, true);
    }
}
