/*
 * No-argument function that returns a MyDevicesManager: invoke passes that class's Kotlin class to
 * the stored scope's Z method with null for both other arguments. RegistrationDialogFragment hands
 * it to nc0.a.k1 and reads the result through getMyDevicesHelper.
 */
package app.registration.ui;

import app.devices.MyDevicesManager;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

/**
 * Resolves the devices helper from the given scope on first use.
 */
public final class MyDevicesManagerProvider extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    public MyDevicesManagerProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return scope.Z(rf0.Reflection.getOrCreateKotlinClass(MyDevicesManager.class), null, null);
    }
}
