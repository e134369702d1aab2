package app.di8;

import permission2.AdPermissionProvider;
import permission2.AdPermissionReplacer;
import kotlin.jvm.functions.Function2;

/**
 * Builds the AdPermissionProvider single: the app's ad permission replacement.
 */
public final class AdPermissionProviderDefinition extends rf0.Lambda implements Function2 {
    public static final AdPermissionProviderDefinition INSTANCE = new AdPermissionProviderDefinition();

    public AdPermissionProviderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new AdPermissionReplacer();
    }
}
