/*
 * Supplies the SettingsStore on demand by asking the captured Koin scope for that type, with no
 * qualifier and no parameters, each time invoke runs.
 */
package app.defaultbox;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import app.settings.SettingsStore;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SessionManagerProvider extends Lambda implements Function0 {
    public final Scope koinScope;

    @Override
    public final Object invoke() {
        // Backs the presenter's sessionManager lazy, read through getSessionManager as a
        // SettingsStore.
        return this.koinScope.get(Reflection.getOrCreateKotlinClass(SettingsStore.class), (Qualifier) null, (Function0) null);
    }

    public SessionManagerProvider(Scope koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }
}
