/*
 * Factory lambda bound to LicenseCache in PlaybackModule. After null-checking both arguments, it
 * returns a new SharedPrefsLicenseStore built from the Android application taken from the first
 * argument's scope.
 */
package app.util;

import app.drm.SharedPrefsLicenseStore;
import app.util2.AppUtils;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RepositoryFactory extends Lambda implements Function2 {
    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    public RepositoryFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object it) {
        ih0.a receiver2 = (ih0.a) receiver;
        fh0.a it2 = (fh0.a) it;
        Intrinsics.checkNotNullParameter(receiver2, "$this$single");
        Intrinsics.checkNotNullParameter(it2, "it");
        return new SharedPrefsLicenseStore(AppUtils.getAndroidApplication(receiver2.scope));
    }
}
