/*
 * Resolves, for a Context target, the installer package name that the PackageManager records for
 * the app's own package, returning an empty string when none is recorded and otherwise the result
 * of FirebaseCommonRegistrar.V on that name.
 */
package app.platform;

import android.content.Context;

import app.libversion.VersionResolver;

import com.google.firebase.FirebaseCommonRegistrar;

public final class InstallerProvider implements VersionResolver {
    public static final InstallerProvider INSTANCE = new InstallerProvider();

    @Override // app.libversion.VersionResolver
    public String resolveVersion(Object target) {
        Context context = (Context) target;
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerPackageName == null ? "" : FirebaseCommonRegistrar.V(installerPackageName);
    }
}
