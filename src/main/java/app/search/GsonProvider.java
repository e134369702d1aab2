/*
 * Supplies a Provider2 on each invoke by passing Provider2's Kotlin class and two nulls to the
 * stored scope's Z method; VoiceSearchTask uses the result to parse JSON.
 */
package app.search;

import provider2.Provider2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class GsonProvider extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(Provider2.class), null, null);
    }

    public GsonProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
