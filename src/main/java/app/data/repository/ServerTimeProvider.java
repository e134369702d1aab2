/*
 * Resolves ClockService from the Koin scope it was built with on each invoke, as a zero-argument
 * Kotlin function; ExecutableGateway reads it through getServerTime for its WatchTvLoader
 * instances.
 */
package app.data.repository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import time.ClockService;

public final class ServerTimeProvider extends Lambda implements Function0 {
    public final Scope koinScope;

    public ServerTimeProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinScope = scope;
    }

    @Override
    public final Object invoke() {
        return koinScope.get(Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
    }
}
