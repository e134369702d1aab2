/*
 * A zero-argument function behind VelocixTokenService's tokenConfigLazy. invoke passes the Kotlin
 * class of ConfigProvider and two nulls to Z on the stored ih0.a; the other constructor arguments
 * are ignored.
 */
package app.auth2;

import app.cq5.ConfigProvider;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class TokenConfigInjector extends rf0.Lambda implements Function0 {
    public final ih0.a injector;

    public TokenConfigInjector(ih0.a pInjector, Qualifier sectionKey, Function0 pathValue) {
        super(0);
        this.injector = pInjector;
    }

    @Override
    public final Object invoke() {
        return this.injector.Z(rf0.Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
    }
}
