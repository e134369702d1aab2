package app.di8;

import app.activity.ActivityAccess;
import app.core2.DeviceTypeResolver;
import kotlin.jvm.functions.Function2;

/**
 * Builds the ActivityAccess single from the Android context.
 */
public final class ActivityAccessDefinition extends rf0.Lambda implements Function2 {
    public static final ActivityAccessDefinition INSTANCE = new ActivityAccessDefinition();

    public ActivityAccessDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        ActivityAccess value = new DeviceTypeResolver(nc0.a.o(scope));
        return value;
    }
}
