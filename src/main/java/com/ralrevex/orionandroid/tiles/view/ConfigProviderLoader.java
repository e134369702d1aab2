/*
 * A zero-argument function that, on each invoke, resolves a ConfigProvider from the Koin scope
 * passed to its constructor; TileTextLineView wraps it in a lazy holder so the lookup happens at
 * first use.
 */
package com.ralrevex.orionandroid.tiles.view;

import app.metrics.ConfigProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import org.koin.core.qualifier.Qualifier;

public final class ConfigProviderLoader extends Lambda<ConfigProvider> implements Function0<ConfigProvider> {
    public final Scope scope;

    @Override
    public final ConfigProvider invoke() {
        // The lookup goes by the ConfigProvider Kotlin class, with no qualifier and no parameters.
        return (ConfigProvider) scope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
    }

    public ConfigProviderLoader(Scope koinScope, Qualifier qualifier, Function0 function0) {
        super(0);
        this.scope = koinScope;
    }
}
