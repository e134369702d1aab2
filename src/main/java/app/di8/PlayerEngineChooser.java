// Nothing in the app implements ClientInfoProvider, so this binding resolves to nothing.
package app.di8;

import clientinfo.ClientInfoProvider;
import kotlin.jvm.functions.Function2;

/**
 * Declared for the ClientInfoProvider binding of AppModuleDefinition; it fails when that binding is asked for.
 */
public final class PlayerEngineChooser extends rf0.Lambda implements Function2 {
    public static final PlayerEngineChooser INSTANCE = new PlayerEngineChooser();

    public PlayerEngineChooser() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        throw new IllegalStateException("ClientInfoProvider has no implementation in the app");
    }
}
