/*
 * Builds SavedItemsFactory, which AppModuleConfig pairs with SavedContentSource under the Single
 * constant; its only input is the Application from AppUtils.getAndroidApplication on scope.scope.
 */
package app.di4;

import app.offline3.SavedItemsFactory;
import app.util2.AppUtils;
import kotlin.jvm.functions.Function2;

public final class DeviceDefinition extends rf0.Lambda implements Function2 {
    public static final DeviceDefinition INSTANCE;

    @Override
    public Object invoke(final Object receiver, final Object args) {
        final ih0.a scope = (ih0.a) receiver;
        final fh0.a it = (fh0.a) args;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(it, "it");
        return new SavedItemsFactory(AppUtils.getAndroidApplication(scope.scope));
    }

    public DeviceDefinition() {
        super(2);
    }

    static {
        INSTANCE = new DeviceDefinition();
    }
}
