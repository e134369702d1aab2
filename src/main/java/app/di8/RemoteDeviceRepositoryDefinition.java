package app.di8;

import app.chromecast.CastDeviceScanner;
import app.remote2.RemoteDeviceRepository;
import app.settings.SettingsStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the RemoteDeviceRepository (a single, so its routes stay known between lookups): the Cast device scanner over the
 * Android context and the SettingsStore single.
 */
public final class RemoteDeviceRepositoryDefinition extends rf0.Lambda implements Function2 {
    public static final RemoteDeviceRepositoryDefinition INSTANCE = new RemoteDeviceRepositoryDefinition();

    public RemoteDeviceRepositoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        RemoteDeviceRepository value = new CastDeviceScanner(nc0.a.o(scope),
                (SettingsStore) scope.Z(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null));
        return value;
    }
}
