package com.ralrevex.horizon.ui.titlecard;

import time.ClockService;
import org.koin.core.qualifier.Qualifier;

/**
 * Resolves ClockService from the scope on every invoke. The key and function arguments are
 * ignored.
 */
public final class ServerTimeProviderHolder extends rf0.Lambda implements qf0.a {
    public final ih0.a scope;

    public ServerTimeProviderHolder(ih0.a koinScope, Qualifier typeKey, qf0.a function0) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return scope.Z(rf0.Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
    }
}
