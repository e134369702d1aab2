/*
 * Builds RegistrationStateController, which AppModuleConfig pairs with PreferenceSource under the
 * Single constant; its only constructor argument is the scope.Z result for ExecutorProvider.
 */
package app.di4;

import concurrency.ExecutorProvider;
import device.registration.RegistrationStateController;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

public final class CacheDefinition extends rf0.Lambda implements Function2 {
    public static final CacheDefinition INSTANCE;

    @Override
    public Object invoke(final Object receiver, final Object args) {
        final ih0.a scope = (ih0.a) receiver;
        final fh0.a it = (fh0.a) args;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(it, "it");
        // A scope.Z result of another type fails this cast with ClassCastException; null passes
        // the cast unchanged.
        return new RegistrationStateController((ExecutorProvider) scope.Z(x_2.V(ExecutorProvider.class), null, null));
    }

    public CacheDefinition() {
        super(2);
    }

    static {
        INSTANCE = new CacheDefinition();
    }
}
