package com.ralrevex.horizon.ui.titlecard;

import app.activity.ActivityAccess;
import org.koin.core.qualifier.Qualifier;

/**
 * Resolves ActivityAccess from the scope on every invoke. The key and function arguments are
 * ignored.
 */
public final class DeviceTypeProvider extends rf0.Lambda implements qf0.a {
    public final ih0.a scope;

    public DeviceTypeProvider(ih0.a koinScope, Qualifier typeKey, qf0.a function0) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return scope.Z(rf0.Reflection.getOrCreateKotlinClass(ActivityAccess.class), null, null);
    }
}
