// Nothing in the app implements AppStateProvider, so this binding resolves to nothing.
package app.di8;

import appstate.AppStateProvider;
import kotlin.jvm.functions.Function2;

/**
 * Declared for the AppStateProvider binding of AppModuleDefinition; it fails when that binding is asked for.
 */
public final class AppStateProviderDefinition extends rf0.Lambda implements Function2 {
    public static final AppStateProviderDefinition INSTANCE = new AppStateProviderDefinition();

    public AppStateProviderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        throw new IllegalStateException("AppStateProvider has no implementation in the app");
    }
}
