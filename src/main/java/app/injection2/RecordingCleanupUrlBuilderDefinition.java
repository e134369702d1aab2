/*
 * Creates a new DefaultRecordingCleanupUrlBuilder on each call to invoke, from one ConfigProvider
 * looked up through scope.Z by Kotlin class. The scope string is "$this$factory".
 */
package app.injection2;

import app.cq5.ConfigProvider;
import recording.DefaultRecordingCleanupUrlBuilder;
import kotlin.jvm.functions.Function2;

public final class RecordingCleanupUrlBuilderDefinition extends rf0.Lambda implements Function2 {
    public static final RecordingCleanupUrlBuilderDefinition INSTANCE = new RecordingCleanupUrlBuilderDefinition();

    public RecordingCleanupUrlBuilderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        fh0.a parameters = (fh0.a) o1;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(parameters, "it");
        // A null from scope.Z passes the cast into the constructor; an object of another type
        // throws ClassCastException.
        return new DefaultRecordingCleanupUrlBuilder((ConfigProvider) scope.Z(rf0.Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null));
    }
}
