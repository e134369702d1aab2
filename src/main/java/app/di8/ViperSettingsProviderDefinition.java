package app.di8;

import app.crypto.DefaultKeyCallback;
import app.kotlin.internal.x_2;
import app.settings.SettingsStore;
import app.viper.ViperSettingsProvider;
import viper.ViperKoinConfig;
import viper.ViperSettingsHolder;
import kotlin.jvm.functions.Function2;

/**
 * Builds the ViperSettingsProvider single that MainActivity and BackOfficeManager resolve:
 * ViperSettingsHolder over the app's SettingsStore. ViperKoinConfig keeps none of its seven
 * values, so they are passed empty.
 */
public final class ViperSettingsProviderDefinition extends rf0.Lambda implements Function2 {
    public static final ViperSettingsProviderDefinition INSTANCE = new ViperSettingsProviderDefinition();

    public ViperSettingsProviderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        ViperSettingsProvider value = new ViperSettingsHolder(nc0.a.o(scope),
                new ViperKoinConfig("", "", "", "", "", "", ""), new DefaultKeyCallback(),
                (SettingsStore) scope.Z(x_2.V(SettingsStore.class), null, null));
        return value;
    }
}
