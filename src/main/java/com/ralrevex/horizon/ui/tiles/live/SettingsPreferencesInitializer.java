/*
 * Supplies the SettingsStore for the grid tile's lazy field: invoke asks the captured Koin scope
 * for a SettingsStore with no qualifier and no parameters. The constructor's qualifier and
 * parameters arguments are not stored, and super(0) marks the function as taking no arguments.
 */
package com.ralrevex.horizon.ui.tiles.live;

import app.settings.SettingsStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class SettingsPreferencesInitializer extends Lambda implements Function0 {
    public final Scope scope;

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null);
    }

    public SettingsPreferencesInitializer(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
