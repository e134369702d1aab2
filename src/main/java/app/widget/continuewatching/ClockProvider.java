/*
 * Zero-argument function returning the ClockService resolved by class from the Koin scope it
 * holds.
 */
package app.widget.continuewatching;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import time.ClockService;

public final class ClockProvider extends Lambda<ClockService> implements Function0<ClockService> {
    public final Scope scope;

    /**
     * Qualifier and parameters are accepted but not kept; invoke looks up with null for both.
     */
    public ClockProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final ClockService invoke() {
        return (ClockService) scope.get(Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
    }
}
