package app.json;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version code, as read from the package manager (the update dialog compares
 * it with the remote version; the session helper stores it to notice an update).
 */
public final class AppVersionProvider {

    private AppVersionProvider() {
    }

    /**
     * Failing to read the app's own package info is fatal, as in PushRegistrationManager.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
}
