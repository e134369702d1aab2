/*
 * A no-argument function that, when invoked, resolves the HttpClientProvider bound in its stored
 * Koin scope. It serves as the initializer of OrionAppGlideModule's lazy client field.
 */
package com.ralrevex.orionandroid.ui;

import app.http3.HttpClientProvider;

import koinqualifier.Qualifier;

import koinscope.Scope;

import app.functional2.Function0;

import kotlinjvm.Lambda;
import app.kotlin.internal.Reflection;

public final class KoinTvClientLookup extends Lambda implements Function0 {

    public final Scope koinScope;

    @Override
    public final Object invoke() {
        return koinScope.get(Reflection.getOrCreateKotlinClass(HttpClientProvider.class), null, null);
    }

    public KoinTvClientLookup(Scope koinScope, Qualifier qualifier, Function0 parameters) {
        // An arity of 0 matches Function0.
        super(0);
        this.koinScope = koinScope;
    }
}
