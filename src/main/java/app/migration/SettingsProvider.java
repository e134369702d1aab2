/*
 * Kotlin zero-argument function that fetches SettingsStore from the Koin scope given at
 * construction each time it is invoked; ModalDialogFragment builds its settings Lazy from it.
 */
package app.migration;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import app.settings.SettingsStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SettingsProvider extends Lambda implements Function0 {
    public final Scope scope;

    public SettingsProvider(Scope koinScope, Qualifier qualifier, Function0 function0) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null);
    }
}
