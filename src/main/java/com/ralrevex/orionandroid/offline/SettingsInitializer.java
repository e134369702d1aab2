/*
 * Function0 that, when invoked, passes OfflineViewingSettings.class through x_2.V to the stored
 * scope's Z method and returns the result; the constructor ignores its qualifier and function
 * arguments.
 */
package com.ralrevex.orionandroid.offline;

import app.offline.OfflineViewingSettings;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class SettingsInitializer extends k implements Function0 {
    public final ih0.a scope;

    public SettingsInitializer(ih0.a scope, Qualifier typeKey, Function0 function0) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(x_2.V(OfflineViewingSettings.class), null, null);
    }
}
