/*
 * Supplies the StringCatalog for DrateRenCatalogTileView's lazy field as a zero-argument Kotlin
 * function. Any failure to resolve therefore surfaces at first use in bindModel, not when the view
 * is constructed.
 */
package com.ralrevex.orionandroid.replaytvservice.presentation.view.tile;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import app.metrics.StringCatalog;

// Resolves the StringCatalog from the given Koin scope when the lazy value is first read.
public final class ResourceDependencyProvider extends Lambda implements Function0 {
    public final Scope koinScope;

    /**
     * The qualifier and parameters arguments are accepted but not stored; super(0) declares the
     * function's arity as zero.
     */
    public ResourceDependencyProvider(Scope koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }

    @Override
    public final Object invoke() {
        Scope scope = this.koinScope;
        KClass type = Reflection.getOrCreateKotlinClass(StringCatalog.class);
        // The lookup passes a null qualifier and null parameters, so it asks for the unqualified
        // StringCatalog definition.
        return scope.get(type, null, null);
    }
}
