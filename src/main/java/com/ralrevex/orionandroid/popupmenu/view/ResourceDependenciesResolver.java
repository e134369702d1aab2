/*
 * Zero-argument Kotlin function that, when invoked, passes StringCatalog's Kotlin class with no
 * qualifier or parameters to the stored scope and returns the result; BasePopupView builds its
 * StringCatalog lazy from it.
 */
package com.ralrevex.orionandroid.popupmenu.view;

import app.metrics.StringCatalog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

public final class ResourceDependenciesResolver extends Lambda implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return this.scope.Z(Reflection.getOrCreateKotlinClass(StringCatalog.class), (Qualifier) null, (Function0) null);
    }

    public ResourceDependenciesResolver(ih0.a koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }
}
