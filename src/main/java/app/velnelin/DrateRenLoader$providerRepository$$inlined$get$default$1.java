/*
 * Zero-argument supplier that calls Z on the captured scope object with ConfigProvider's Kotlin
 * class and two nulls and returns the result. DrateRenLoader wraps it with AppUtils.lazyValue as
 * providerRepository, which ProgramRowCollector reads only for card rows.
 */
package app.velnelin;

import app.metrics.ConfigProvider;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class DrateRenLoader$providerRepository$$inlined$get$default$1 extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return scope.Z(rf0.Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
    }

    public DrateRenLoader$providerRepository$$inlined$get$default$1(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
