/*
 * Reports the app's minSdkVersion as a decimal string for a Context target.
 */
package app.platform;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import app.libversion.VersionResolver;

public final class MinSdkProvider implements VersionResolver {
    public static final MinSdkProvider INSTANCE = new MinSdkProvider();

    @Override // app.libversion.VersionResolver
    public String resolveVersion(Object target) {
        ApplicationInfo applicationInfo = ((Context) target).getApplicationInfo();
        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices and a null
        // ApplicationInfo both yield an empty string; minSdkVersion 21 gives "21".
        return (applicationInfo == null || Build.VERSION.SDK_INT < 24) ? "" : String.valueOf(applicationInfo.minSdkVersion);
    }
}
