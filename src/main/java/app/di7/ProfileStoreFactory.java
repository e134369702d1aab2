/*
 * Koin factory for the AppSettingsProvider singleton, built as an AppSettingsHolder around the
 * PermissionsRefresher from the calling scope. Resolving it first creates PermissionsRefresher,
 * which in turn needs PermissionChecker, DeviceFeatures and OfflineViewingSettings. All of those
 * must therefore be resolvable before AppSettingsProvider can be.
 */
package app.di7;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.session5.AppSettingsHolder;
import app.permission3.PermissionsRefresher;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ProfileStoreFactory extends Lambda implements Function2 {
    public static final ProfileStoreFactory INSTANCE = new ProfileStoreFactory();

    public ProfileStoreFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope factory = (Scope) scope /* $this$single */;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(factory, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new AppSettingsHolder(
                (PermissionsRefresher) factory.get(Reflection.getOrCreateKotlinClass(PermissionsRefresher.class), null, null));
    }
}
