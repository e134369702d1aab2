/*
 * Resolves the StringCatalog by class from the Koin scope stored when this function object is
 * built.
 */
package app.widget.continuewatching;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import app.metrics.StringCatalog;

public final class ResourceProvider extends Lambda<StringCatalog> implements Function0<StringCatalog> {
    public final Scope scope;

    /**
     * Only the scope is retained; invoke passes null for both qualifier and parameters.
     */
    public ResourceProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final StringCatalog invoke() {
        return (StringCatalog) scope.get(Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null);
    }
}
