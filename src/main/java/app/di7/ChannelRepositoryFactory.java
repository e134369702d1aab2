/*
 * Koin factory for the CQ5Store singleton: it resolves ProfileManager, Provider2 and SettingsStore
 * from the calling scope and passes them to a new CQ5Repository. AppModuleDefinition defines none
 * of the three, so they must come from another loaded module or the get calls fail.
 */
package app.di7;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.cq5.CQ5Repository;
import app.profiles2.ProfileManager;
import provider2.Provider2;
import app.settings.SettingsStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ChannelRepositoryFactory extends Lambda implements Function2 {
    public static final ChannelRepositoryFactory INSTANCE = new ChannelRepositoryFactory();

    public ChannelRepositoryFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope factory = (Scope) scope /* $this$single */;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(factory, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Arguments are resolved left to right, so ProfileManager is created or fetched before
        // Provider2 and SettingsStore.
        return new CQ5Repository(
                (ProfileManager) factory.get(Reflection.getOrCreateKotlinClass(ProfileManager.class), null, null),
                (Provider2) factory.get(Reflection.getOrCreateKotlinClass(Provider2.class), null, null),
                (SettingsStore) factory.get(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null));
    }

}
