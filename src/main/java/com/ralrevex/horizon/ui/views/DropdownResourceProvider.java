/*
 * A zero-argument function that asks the scope it holds for a StringCatalog each time it is
 * invoked. DropdownView keeps it behind a Lazy and reads the catalog through getValue.
 */
package com.ralrevex.horizon.ui.views;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.metrics.StringCatalog;
import org.koin.core.qualifier.Qualifier;

public final class DropdownResourceProvider extends Lambda implements Function0 {

    public final ih0.a scope;

    public DropdownResourceProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        ih0.a innerScope = this.scope;
        return innerScope.Z(Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null);
    }
}
