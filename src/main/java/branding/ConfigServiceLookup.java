/*
 * No-argument function that, when invoked, passes ConfigProvider's Kotlin class, a null qualifier
 * and null parameters to the stored scope's Z method.
 */
package branding;

import app.cq5.ConfigProvider;
import app.functional2.Function0;
import app.kotlin.internal.Lambda;
import app.kotlin.internal.Reflection;
import koinqualifier.Qualifier;
import koinscope.Scope;

/**
 * Resolves the {@link ConfigProvider} from the given Koin scope.
 */
public final class ConfigServiceLookup extends Lambda implements Function0 {
    public final Scope scope;

    public final Object invoke() {
        return this.scope.Z(Reflection.getOrCreateKotlinClass(ConfigProvider.class), (Qualifier) null, (Function0) null);
    }

    /**
     * Only the scope is kept; the qualifier and parameters arguments are not stored, and invoke
     * passes null for both.
     */
    public ConfigServiceLookup(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

}
