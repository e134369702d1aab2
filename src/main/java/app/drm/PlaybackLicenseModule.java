/*
 * Holds a persistent license loader and a country config, and sets up a CmService that is resolved
 * lazily from a scope taken at construction.
 */
package app.drm;

import kotlin.Lazy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Reflection;

import app.cq5.ConfigProvider;

import licenses.CmService;
import org.koin.core.qualifier.Qualifier;

public final class PlaybackLicenseModule implements zg0.d_2 {
    public final ConfigProvider countryConfig;
    public final Lazy lazyCmService;
    public final PersistentLicenseLoader persistentLicenseLoader;

    public PlaybackLicenseModule(PersistentLicenseLoader persistentLicenseLoader, ConfigProvider countryConfig) {
        Intrinsics.checkNotNullParameter(persistentLicenseLoader, "persistentLicenseLoader");
        Intrinsics.checkNotNullParameter(countryConfig, "countryConfig");
        this.persistentLicenseLoader = persistentLicenseLoader;
        this.countryConfig = countryConfig;
        // getKoin() runs inside the constructor, so the scope used later is the one current at
        // construction. The lookup itself waits until the value of lazyCmService is read.
        ih0.a rootScope = getKoin().I;
        this.lazyCmService = nc0.a.k1(new CmServiceProvider(rootScope, null, null));
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    // Resolves CmService from the captured scope when the lazy value is first read.
    public static final class CmServiceProvider extends Lambda implements Function0 {
        public final ih0.a koinScope;

        @Override
        public final Object invoke() {
            // The lookup asks for CmService by its Kotlin class, with null for the other two
            // arguments, and returns the result as an untyped Object.
            return this.koinScope.Z(Reflection.getOrCreateKotlinClass(CmService.class), null, null);
        }

        public CmServiceProvider(ih0.a koinScope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.koinScope = koinScope;
        }
    }
}
