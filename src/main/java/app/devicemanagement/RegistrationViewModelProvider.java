/*
 * A zero-argument Kotlin function that resolves MyDevicesManager from its scope when invoked;
 * DeviceReplaceFragment's registration lazy uses it and casts the result. The qualifier and
 * parameters are ignored.
 */
package app.devicemanagement;

import org.koin.core.qualifier.Qualifier;
import app.di.scope.Scope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.devices.MyDevicesManager;

public final class RegistrationViewModelProvider extends Lambda implements Function0 {
    public final Scope scope;

    public RegistrationViewModelProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(MyDevicesManager.class), (Qualifier)null, (Function0)null);
    }
}
