/*
 * Factory lambda registered in PlaybackModule for Host. After null checks, it builds a
 * DeviceIdStore from two things: the Android application taken from the first argument's scope,
 * and the CompanionController that the first argument's Z call returns for the CompanionController
 * class.
 */
package app.util;

import app.companion.model.CompanionController;
import app.util2.AppUtils;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class DeviceIdentityFactory extends Lambda implements Function2 {
    public static final DeviceIdentityFactory INSTANCE = new DeviceIdentityFactory();

    public DeviceIdentityFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object it) {
        ih0.a receiver2 = (ih0.a) receiver;
        fh0.a it2 = (fh0.a) it;
        Intrinsics.checkNotNullParameter(receiver2, "$this$single");
        Intrinsics.checkNotNullParameter(it2, "it");
        return new DeviceIdStore(AppUtils.getAndroidApplication(receiver2.scope), (CompanionController) receiver2.Z(Reflection.getOrCreateKotlinClass(CompanionController.class), null, null));
    }
}
