/*
 * Supplies a StringCatalog on demand by asking the captured Koin scope for that type, with no
 * qualifier and no parameters, each time invoke runs.
 */
package app.defaultbox;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import app.metrics.StringCatalog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ConfigurationProvider extends Lambda implements Function0 {
    public final Scope koinScope;

    @Override
    public final Object invoke() {
        // Backs the presenter's configuration lazy; getData and getBoxList take their
        // StringCatalog through DependencyResolver instead.
        return this.koinScope.get(Reflection.getOrCreateKotlinClass(StringCatalog.class), (Qualifier) null, (Function0) null);
    }

    public ConfigurationProvider(Scope koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }
}
