/*
 * Function0 whose invoke passes the Kotlin class of ClockService and two nulls to the stored
 * scope's Z and returns the result; key and extra are ignored.
 */
package app.listing2;

import time.ClockService;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ServerTimeProvider extends rf0.Lambda<ClockService> implements Function0<ClockService> {
    public final ih0.a scope;

    public ServerTimeProvider(ih0.a scope, Qualifier key, Function0 extra) {
        super(0);
        this.scope = scope;
    }

    @Override public final ClockService invoke() {
        return (this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(ClockService.class), null, null));
    }
}
