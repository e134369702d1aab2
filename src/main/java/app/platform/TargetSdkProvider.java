/*
 * Reports the app's targetSdkVersion as a decimal string for a Context target, such as "33", or an
 * empty string when the Context returns no ApplicationInfo.
 */
package app.platform;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.libversion.VersionResolver;

public final class TargetSdkProvider implements VersionResolver {
    public static final TargetSdkProvider INSTANCE = new TargetSdkProvider();

    @Override // app.libversion.VersionResolver
    public String resolveVersion(Object target) {
        ApplicationInfo applicationInfo = ((Context) target).getApplicationInfo();
        return applicationInfo == null ? "" : String.valueOf(applicationInfo.targetSdkVersion);
    }
}
