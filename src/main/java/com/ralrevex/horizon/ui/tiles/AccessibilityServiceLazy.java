/*
 * Function0 that fetches the ActiveStateSource from the given Koin scope, with no qualifier and no
 * parameters, each time invoke runs; EpisodeCardTileView wraps it in a Lazy.
 */
package com.ralrevex.horizon.ui.tiles;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import ui.sheet.ActiveStateSource;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class AccessibilityServiceLazy extends Lambda implements Function0 {
    public final Scope koinScope;

    public AccessibilityServiceLazy(Scope koinScope, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches Function0.
        super(0);
        this.koinScope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.koinScope.get(Reflection.getOrCreateKotlinClass(ActiveStateSource.class), null, null);
    }
}
