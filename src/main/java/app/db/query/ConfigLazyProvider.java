/*
 * Passes StringFormatter's class to the scope each time invoke runs and returns the answer. The
 * qualifier and parameters are dropped. LoadMoviesPageTask wraps it in a lazy value.
 */
package app.db.query;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;

import text.StringFormatter;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ConfigLazyProvider extends k implements Function0 {
    public final ih0.a scope;

    public ConfigLazyProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(x_2.V(StringFormatter.class), null, null);
    }
}
