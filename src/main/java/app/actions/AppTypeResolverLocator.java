/*
 * Supplies an AppTypeResolver for ThirdPartyAppLinkButton's lazy field. Its invoke call passes the
 * stored scope AppTypeResolver's Kotlin class and two null arguments, and returns the answer as a
 * plain Object.
 */
package app.actions;

import apptypes.AppTypeResolver;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.qualifier.Qualifier;

public final class AppTypeResolverLocator extends Lambda implements Function0 {
    public final ih0.a scope;

    public AppTypeResolverLocator(ih0.a koinScope, Qualifier typeKey, Function0 function0) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(AppTypeResolver.class), null, null);
    }
}
