/*
 * Zero-argument function that resolves ConfigProvider from the Koin scope captured at
 * construction, each time it is invoked. PosterTileAdapter wraps it with AppUtils.lazyValue to
 * back getConfigProvider.
 */
package tiles;

import app.metrics.ConfigProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class PosterProfileProvider extends Lambda implements Function0 {
    public final Scope scope;

    public PosterProfileProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
    }
}
