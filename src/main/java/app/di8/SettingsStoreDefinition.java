package app.di8;

import app.core2.AppSettings2;
import app.settings.SettingsStore;
import kotlin.jvm.functions.Function2;

/**
 * Builds the SettingsStore single: the app's SharedPreferences settings (AppSettings2).
 */
public final class SettingsStoreDefinition extends rf0.Lambda implements Function2 {
    public static final SettingsStoreDefinition INSTANCE = new SettingsStoreDefinition();

    public SettingsStoreDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        SettingsStore value = new AppSettings2(nc0.a.o(scope));
        return value;
    }
}
