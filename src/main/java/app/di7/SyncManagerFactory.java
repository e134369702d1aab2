/*
 * Koin factory for the SessionProvider singleton, built as a SessionStore from the Provider2 and
 * SettingsStore in the calling scope. The CQ5Store factory needs both as well, and neither is
 * defined in this module. Another loaded module must supply them before SessionProvider or
 * Customer is first requested.
 */
package app.di7;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import provider2.Provider2;
import app.session.SessionStore;
import app.settings.SettingsStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SyncManagerFactory extends Lambda implements Function2 {
    public static final SyncManagerFactory INSTANCE = new SyncManagerFactory();

    public SyncManagerFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope factory = (Scope) scope /* $this$single */;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(factory, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new SessionStore(
                (Provider2) factory.get(Reflection.getOrCreateKotlinClass(Provider2.class), null, null),
                (SettingsStore) factory.get(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null));
    }

}
