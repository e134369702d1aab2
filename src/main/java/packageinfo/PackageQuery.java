/*
 * Wraps a context's package manager for package and application lookups, and checks whether the
 * current binder caller is an instant app. That check runs in order. A caller with this process's
 * own uid is answered by InstantAppDetector, which caches per application context. On Android O
 * and later, another caller's uid is turned into a package name and the package manager is asked
 * about it. Otherwise, the answer is false.
 */
package packageinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import androidx.annotation.RecentlyNonNull;

import app.cast.session.PlatformVersion;

/**
 * Wrapper around the package manager of a context.
 */

public class PackageQuery {

    public PackageQuery(@RecentlyNonNull final Context context) {
        this.context = context;
    }

    @RecentlyNonNull
    public PackageInfo getPackageInfo2(@RecentlyNonNull final String packageName, final int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    @RecentlyNonNull
    public ApplicationInfo getApplicationInfo2(@RecentlyNonNull final String packageName, final int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public boolean isCallerInstantApp() {
        if (android.os.Binder.getCallingUid() == android.os.Process.myUid())
            return InstantAppDetector.isInstantApp2(context);

        if (PlatformVersion.isAtLeastO()) {
            final String appId = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            // getNameForUid can return null for a uid with no package, and that case falls through
            // to false.
            if (appId != null)
                return context.getPackageManager().isInstantApp(appId);
        }

        return false;
    }

    public final Context context;

}
