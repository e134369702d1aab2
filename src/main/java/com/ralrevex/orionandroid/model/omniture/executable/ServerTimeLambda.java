/*
 * A zero-argument Kotlin function that, each time it is invoked, asks the stored Koin scope for a
 * ClockService using the stored qualifier and parameters function. StationTrackingBundleExecutable
 * wraps it in a lazy holder to get server time.
 */
package com.ralrevex.orionandroid.model.omniture.executable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import time.ClockService;

public final class ServerTimeLambda extends Lambda
implements Function0 {
    public final Scope scope;
    public final Qualifier   qualifier;
    public final Function0 parameters;

    @Override
    public final Object invoke() {
        Scope koinScope = this.scope;
        Qualifier typeKey = this.qualifier;
        Function0 function0 = this.parameters;
        return koinScope.get(Reflection.getOrCreateKotlinClass(ClockService.class), typeKey, function0);
    }

    public ServerTimeLambda(Scope scope, Qualifier qualifier, Function0 function0) {
        // The 0 passed to the superclass is the function's arity, matching Function0.
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = function0;
    }
}
