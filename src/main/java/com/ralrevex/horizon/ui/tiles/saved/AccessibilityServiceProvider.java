/*
 * Resolves the ActiveStateSource instance from the Koin scope it was given when invoked, so
 * SavedTileView can defer that lookup behind a lazy value; the qualifier and parameters arguments
 * are ignored.
 */
package com.ralrevex.horizon.ui.tiles.saved;

import ui.sheet.ActiveStateSource;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.types.TypeKey;
import app.di.scope.KoinScope;

public final class AccessibilityServiceProvider extends KotlinLambda implements Function0 {
    public final KoinScope koinScope;

    public AccessibilityServiceProvider(KoinScope koinScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.koinScope.get(Reflection.createClass(ActiveStateSource.class), null, null);
    }
}
