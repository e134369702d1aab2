/*
 * Koin factory for the ConfigProvider singleton: it builds JcrContentSettings from the CQ5Store
 * and DeviceFeatures in the calling scope. CQ5Store is itself a single from this module, so the
 * first ConfigProvider lookup also creates the CQ5Repository along with its ProfileManager,
 * Provider2 and SettingsStore dependencies.
 */
package app.di7;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.cq5.CQ5Store;
import app.cq5.JcrContentSettings;
import capabilities.DeviceFeatures;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ListingRepositoryFactory extends Lambda implements Function2 {
    public static final ListingRepositoryFactory INSTANCE = new ListingRepositoryFactory();

    public ListingRepositoryFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope factory = (Scope) scope /* $this$single */;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(factory, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // DeviceFeatures has no definition in this module and must be provided by another.
        return new JcrContentSettings(
                (CQ5Store) factory.get(Reflection.getOrCreateKotlinClass(CQ5Store.class), null, null),
                (DeviceFeatures) factory.get(Reflection.getOrCreateKotlinClass(DeviceFeatures.class), null, null));
    }

}
