/*
 * Factory lambda that takes two arguments, checks that both are non-null, and builds an
 * ApplicationWrapper around the Android application taken from the first argument's scope.
 * PlaybackModule registers its INSTANCE for PlaybackInfo with the Single lifetime.
 */
package app.util;

import app.util2.AppUtils;
import info.ApplicationWrapper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConfigFactory extends Lambda implements Function2 {
    public static final ConfigFactory INSTANCE = new ConfigFactory();

    public ConfigFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object it) {
        ih0.a receiver2 = (ih0.a) receiver;
        fh0.a it2 = (fh0.a) it;
        Intrinsics.checkNotNullParameter(receiver2, "$this$single");
        Intrinsics.checkNotNullParameter(it2, "it");
        return new ApplicationWrapper(AppUtils.getAndroidApplication(receiver2.scope));
    }
}
