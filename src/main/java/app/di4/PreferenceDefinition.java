/*
 * Supplies a LicenseStore built from the Android Application that AppUtils.getAndroidApplication
 * returns for scope.scope; nothing else from the scope or parameters is used.
 */
package app.di4;

import app.offline3.LicenseStore;
import app.util2.AppUtils;
import kotlin.jvm.functions.Function2;

public final class PreferenceDefinition extends rf0.Lambda implements Function2 {
    public static final PreferenceDefinition INSTANCE;

    /**
     * Builds LicenseStore for the CmService key; with Factory lifetime, each lookup gets a
     * new store.
     */
    @Override
    public Object invoke(final Object receiver, final Object args) {
        final ih0.a scope = (ih0.a) receiver;
        final fh0.a it = (fh0.a) args;
        // The "$this$factory" label matches the Factory constant FeatureModuleConfig gives this
        // definition.
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(it, "it");
        return new LicenseStore(AppUtils.getAndroidApplication(scope.scope));
    }

    public PreferenceDefinition() {
        super(2);
    }

    static {
        INSTANCE = new PreferenceDefinition();
    }
}
