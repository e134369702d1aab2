/*
 * Zero-argument function that resolves the StringCatalog from the Koin scope it was given at
 * construction, each time it is invoked. LandscapeTileAdapter passes it to AppUtils.lazyValue to
 * build its resolverLazy field.
 */
package tiles;

import app.metrics.StringCatalog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class LandscapeSettingsProvider extends Lambda implements Function0 {
    public final Scope scope;

    public LandscapeSettingsProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null);
    }
}
