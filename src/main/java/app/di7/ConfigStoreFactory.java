/*
 * Koin factory for the PermissionsRefresher singleton, built from PermissionChecker,
 * DeviceFeatures and OfflineViewingSettings. PermissionChecker comes from this module as a
 * UserPermissions instance, while the other two must be defined elsewhere. The AppSettingsProvider
 * factory depends on this one, so resolving AppSettingsProvider builds PermissionsRefresher first.
 */
package app.di7;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.offline.OfflineViewingSettings;
import app.permission.PermissionChecker;
import app.permission3.PermissionsRefresher;
import capabilities.DeviceFeatures;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ConfigStoreFactory extends Lambda implements Function2 {
    public static final ConfigStoreFactory INSTANCE = new ConfigStoreFactory();

    public ConfigStoreFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope factory = (Scope) scope /* $this$single */;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(factory, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Resolving PermissionChecker here creates the shared UserPermissions on first use. It is
        // the same instance that every other PermissionChecker lookup in the root scope receives.
        return new PermissionsRefresher(
                (PermissionChecker) factory.get(Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null),
                (DeviceFeatures) factory.get(Reflection.getOrCreateKotlinClass(DeviceFeatures.class), null, null),
                (OfflineViewingSettings) factory.get(Reflection.getOrCreateKotlinClass(OfflineViewingSettings.class), null, null));
    }

}
