package app.di8;

import app.kotlin.internal.x_2;
import app.settings.SettingsStore;
import app.tracking.LaunchCounter;
import app.tracking.SettingsLaunchCounter;
import kotlin.jvm.functions.Function2;

/**
 * Builds the LaunchCounter factory that LaunchActivity resolves: SettingsLaunchCounter over the
 * app's SettingsStore.
 */
public final class LaunchCounterDefinition extends rf0.Lambda implements Function2 {
    public static final LaunchCounterDefinition INSTANCE = new LaunchCounterDefinition();

    public LaunchCounterDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        LaunchCounter value = new SettingsLaunchCounter((SettingsStore) scope.Z(x_2.V(SettingsStore.class), null, null));
        return value;
    }
}
