/*
 * A Kotlin no-argument function that returns the ConfigProvider registered in the given Koin
 * scope, looked up each time invoke runs; only the scope is kept, and the qualifier and lambda
 * arguments are not stored.
 */
package com.ralrevex.orionandroid.viewmodel.ralritec.continuewatching;

import app.cq5.ConfigProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class CountryConfigInitializer extends Lambda implements Function0 {
    public final Scope koinScope;

    public CountryConfigInitializer(Scope koinScope, Qualifier qualifier, Function0 lambda) {
        super(0);
        this.koinScope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.koinScope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
    }
}
