/*
 * A zero-argument function that, each time it is invoked, asks the Koin scope given to its
 * constructor for the StringCatalog. LandscapeTileView wraps it in a lazy value.
 */
package com.ralrevex.horizon.ui.tiles.landscape;

import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.metrics.StringCatalog;
import app.di.scope.KoinScope;
import app.types.TypeKey;

// Resolves the resource dependencies from the given Koin scope on first use.
public final class LandscapeTileView$ResourceLookup extends KotlinLambda implements Function0 {
    public final KoinScope scope;

    public LandscapeTileView$ResourceLookup(KoinScope koinScope, TypeKey typeKey, Function0 function0) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        // A null qualifier and null parameters request the plain StringCatalog binding for the
        // class.
        return this.scope.get(Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null);
    }
}
