/*
 * Function0 whose invoke passes MyDevicesManager's Kotlin class and two nulls to the stored
 * scope's Z call and returns the result. DeviceUnregisteredFragment builds its repository holder
 * from it.
 */
package app.devicemanagement;

import app.devices.MyDevicesManager;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class RepositoryInitializer extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return scope.Z(rf0.Reflection.getOrCreateKotlinClass(MyDevicesManager.class), null, null);
    }

    public RepositoryInitializer(ih0.a scope, Qualifier qualifier, Function0 parametersFunction) {
        // Arity 0, matching Function0.
        super(0);
        this.scope = scope;
    }
}
