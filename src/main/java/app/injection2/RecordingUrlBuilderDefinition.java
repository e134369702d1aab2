/*
 * Makes a new RecordingUrlBuilderImpl on each call, from a single ConfigProvider fetched via
 * scope.Z with its Kotlin class and two nulls. The scope string is "$this$factory".
 */
package app.injection2;

import app.cq5.ConfigProvider;
import app.recordings.url.RecordingUrlBuilderImpl;
import kotlin.jvm.functions.Function2;

/**
 * Has the same single-ConfigProvider shape as RecordingCleanupUrlBuilderDefinition.
 */
public final class RecordingUrlBuilderDefinition extends rf0.Lambda implements Function2 {
    public static final RecordingUrlBuilderDefinition INSTANCE = new RecordingUrlBuilderDefinition();

    public RecordingUrlBuilderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        fh0.a parameters = (fh0.a) o1;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(parameters, "it");
        return new RecordingUrlBuilderImpl((ConfigProvider) scope.Z(rf0.Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null));
    }
}
