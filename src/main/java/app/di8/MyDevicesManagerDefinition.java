package app.di8;

import app.companion.model.CompanionController;
import app.devicemanagement.DeviceRegistrar;
import app.devices.MyDevicesManager;
import concurrency.ExecutorProvider;
import ui.dialog.DialogController;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the MyDevicesManager single: the registrar of this device with the account.
 */
public final class MyDevicesManagerDefinition extends rf0.Lambda implements Function2 {
    public static final MyDevicesManagerDefinition INSTANCE = new MyDevicesManagerDefinition();

    public MyDevicesManagerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        MyDevicesManager manager = new DeviceRegistrar(
                (ExecutorProvider) scope.get(Reflection.getOrCreateKotlinClass(ExecutorProvider.class), null, null),
                (CompanionController) scope.get(Reflection.getOrCreateKotlinClass(CompanionController.class), null, null),
                (DialogController) scope.get(Reflection.getOrCreateKotlinClass(DialogController.class), null, null));
        return manager;
    }
}
