/*
 * Zero-argument function that, on each invoke, asks the scope it holds for an instance of
 * ConfigProvider, passing two null arguments with the class.
 */
package com.ralrevex.horizon.ui.metadata.preview;

import app.metrics.ConfigProvider;

import app.functional2.a;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;

public final class IconProviderLazy extends k implements a {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return this.scope.Z(
                x_2.V(ConfigProvider.class),
                null,
                null
        );
    }

    public IconProviderLazy(ih0.a scope, Qualifier qualifier, a parameters) {
        super(0);
        this.scope = scope;
    }
}
