package app.di8;

import app.activity.ActivityAccess;
import app.core2.ImageUrlResizer;
import app.metrics.StatsProvider;
import text.StringFormatter;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Builds the StringFormatter single from the dimension provider and the device type.
 */
public final class LocalizationDefinition extends rf0.Lambda implements Function2 {
    public static final LocalizationDefinition INSTANCE = new LocalizationDefinition();

    public LocalizationDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new ImageUrlResizer(
                (StatsProvider) scope.Z(x_2.V(StatsProvider.class), null, null),
                (ActivityAccess) scope.Z(x_2.V(ActivityAccess.class), null, null));
    }
}
