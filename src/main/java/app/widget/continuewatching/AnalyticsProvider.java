/*
 * Zero-argument function that supplies a StringFormatter by looking its class up in the Koin scope
 * it was built with.
 */
package app.widget.continuewatching;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import text.StringFormatter;

public final class AnalyticsProvider extends Lambda<StringFormatter> implements Function0<StringFormatter> {
    public final Scope scope;

    /**
     * Only the scope is kept; qualifier and parameters are dropped, so invoke passes null for
     * both.
     */
    public AnalyticsProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final StringFormatter invoke() {
        return (StringFormatter) scope.get(Reflection.getOrCreateKotlinClass(StringFormatter.class), null, null);
    }
}
