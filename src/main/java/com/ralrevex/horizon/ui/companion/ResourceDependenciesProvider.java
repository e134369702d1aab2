/*
 * Wraps a Koin scope as a zero-argument Kotlin function, so that a lazy value can put off the
 * lookup until it is first read; each call looks it up again.
 */
package com.ralrevex.horizon.ui.companion;

import app.metrics.StringCatalog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Resolves the {@link StringCatalog} from the given scope when invoked.
 */
public final class ResourceDependenciesProvider extends Lambda implements Function0 {
    public final Scope scope;

    /**
     * Only the scope is kept; the qualifier and block arguments are ignored.
     */
    public ResourceDependenciesProvider(Scope scope, Qualifier qualifier, Function0 block) {
        // 0 is the function's arity.
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null);
    }
}
