package app.di8;

import entitlements.EntitlementsApi;
import entitlements3.EntitlementsRepository;
import kotlin.jvm.functions.Function2;

/**
 * Builds the EntitlementsApi single: the EntitlementsRepository, which takes no dependencies.
 */
public final class EntitlementsApiDefinition extends rf0.Lambda implements Function2 {
    public static final EntitlementsApiDefinition INSTANCE = new EntitlementsApiDefinition();

    public EntitlementsApiDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new EntitlementsRepository();
    }
}
