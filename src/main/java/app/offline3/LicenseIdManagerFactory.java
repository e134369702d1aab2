/*
 * Singleton zero-argument Kotlin function that creates a new license-ID manager on each invoke.
 * LicenseStore passes it to LazyKt.lazy, so each store gets one manager.
 */
package app.offline3;

import com.ralrevex.orionandroid.offline.BriridorLicenseIdManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LicenseIdManagerFactory extends Lambda implements Function0 {
    public static final LicenseIdManagerFactory INSTANCE = new LicenseIdManagerFactory();

    public LicenseIdManagerFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new BriridorLicenseIdManager();
    }
}
