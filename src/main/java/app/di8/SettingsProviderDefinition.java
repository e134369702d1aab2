package app.di8;

import app.kotlin.internal.x_2;
import app.settings.SettingsStore;
import settings.SettingsProvider;
import settings.SettingsProviderImpl;
import ui.sheet.ActiveStateSource;
import kotlin.jvm.functions.Function2;

/**
 * Builds the SettingsProvider single the EPG grid looks up, over the accessibility state and the
 * SettingsStore.
 */
public final class SettingsProviderDefinition extends rf0.Lambda implements Function2 {
    public static final SettingsProviderDefinition INSTANCE = new SettingsProviderDefinition();

    public SettingsProviderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new SettingsProviderImpl(
                (ActiveStateSource) scope.Z(x_2.V(ActiveStateSource.class), null, null),
                (SettingsStore) scope.Z(x_2.V(SettingsStore.class), null, null));
    }
}
