/*
 * A shared Function2 instance whose invoke returns a new RequestConfig on every call. The three
 * constructor arguments are taken from koinScope.Z for AppSettings2, DeviceInfo and
 * DeviceConfigProvider, in that order. Each result is cast to its type before being passed. The
 * parameters argument is used only in the rf0.Intrinsics.C call.
 */
package app.injection2;

import request.cache.RequestConfig;
import app.settings3.AppSettings2;
import device.info.DeviceInfo;
import app.device.DeviceConfigProvider;
import kotlin.jvm.functions.Function2;

public final class RequestConfigFactory extends rf0.Lambda implements Function2 {
    public static final RequestConfigFactory INSTANCE = new RequestConfigFactory();

    public RequestConfigFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeObject, Object parametersObject) {
        ih0.a koinScope = (ih0.a) scopeObject;
        fh0.a parameters = (fh0.a) parametersObject;
        rf0.Intrinsics.C(koinScope, "$this$factory");
        rf0.Intrinsics.C(parameters, "it");
        return new RequestConfig((AppSettings2) koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(AppSettings2.class), null, null), (DeviceInfo) koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(DeviceInfo.class), null, null), (DeviceConfigProvider) koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(DeviceConfigProvider.class), null, null));
    }
}
