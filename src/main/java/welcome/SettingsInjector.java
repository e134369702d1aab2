/*
 * A no-argument function whose invoke passes StringCatalog's class to the scope given at
 * construction and returns the result of the scope's Z call. The qualifier and parameters
 * arguments are accepted but neither stored nor used.
 */
package welcome;

import app.metrics.StringCatalog;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class SettingsInjector extends k implements Function0 {
    public final ih0.a scope;

    public SettingsInjector(ih0.a koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(x_2.V(StringCatalog.class), null, null);
    }
}
