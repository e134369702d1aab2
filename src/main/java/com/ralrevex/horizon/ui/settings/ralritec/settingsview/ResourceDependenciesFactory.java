/*
 * Supplier handed to a lazy holder: invoke resolves a StringCatalog from the Koin scope given to
 * the constructor, with no qualifier and no parameters; the other constructor arguments are not
 * kept.
 */
package com.ralrevex.horizon.ui.settings.ralritec.settingsview;

import app.metrics.StringCatalog;

import app.di.scope.KoinScope;

import app.functional2.Function0;

import kotlin.jvm.internal.Lambda;
import app.kotlin.internal.Reflection;

import app.types.TypeKey;
import org.koin.core.qualifier.Qualifier;

public final class ResourceDependenciesFactory extends Lambda implements Function0 {
    public final KoinScope scope;

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(StringCatalog.class), (Qualifier) null, (Function0) null);
    }

    public ResourceDependenciesFactory(KoinScope koinScope, TypeKey typeKey, Function0 function0) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.scope = koinScope;
    }
}
