/*
 * Constructs a PickerUrlBuilder on each call to invoke, passing AppSettings2 before
 * ConfigProvider, the same order ContinueWatchingUrlBuilder uses. Both values come from scope.Z by
 * Kotlin class.
 */
package app.injection2;

import app.settings3.AppSettings2;
import app.cq5.ConfigProvider;
import app.picker3.PickerUrlBuilder;
import kotlin.jvm.functions.Function2;

public final class PickerUrlBuilderDefinition extends rf0.Lambda implements Function2 {
    public static final PickerUrlBuilderDefinition INSTANCE = new PickerUrlBuilderDefinition();

    public PickerUrlBuilderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        fh0.a parameters = (fh0.a) o1;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(parameters, "it");
        // Java evaluates the arguments left to right, so scope.Z is asked for AppSettings2 before
        // ConfigProvider.
        return new PickerUrlBuilder((AppSettings2) scope.Z(rf0.Reflection.getOrCreateKotlinClass(AppSettings2.class), null, null), (ConfigProvider) scope.Z(rf0.Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null));
    }
}
