package app.di8;

import app.chromecast.CastSessionConfig;
import app.kotlin.internal.x_2;
import app.settings.SettingsStore;
import cast.remote.CastClient;
import kotlin.jvm.functions.Function2;

/**
 * Builds the CastSessionConfig single from the Android context, the CastClient and the
 * SettingsStore. The external player (ChromeCastPlayer over ChromeCastControllerService) is used
 * only while the Chromecast CAF functionality is switched off; with CAF on (the default),
 * CompanionManager takes ChromeCastPlayerPresenter, which drives ChromeCastCafControllerService.
 */
public final class CastSessionConfigDefinition extends rf0.Lambda implements Function2 {
    public static final CastSessionConfigDefinition INSTANCE = new CastSessionConfigDefinition();

    public CastSessionConfigDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        SettingsStore settingsStore = (SettingsStore) scope.Z(x_2.V(SettingsStore.class), null, null);
        // AppSettings2 serves PREF_CHROMECAST_CAF_FUNCTIONALITY through isOfflineEnabled.
        boolean externalPlayerEnabled = !settingsStore.isOfflineEnabled();
        CastSessionConfig config = new CastSessionConfig(nc0.a.o(scope),
                (CastClient) scope.Z(x_2.V(CastClient.class), null, null), externalPlayerEnabled, settingsStore);
        return config;
    }
}
