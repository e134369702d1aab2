package app.di8;

import app.core2.AccessibilityStateHolder;
import ui.sheet.ActiveStateSource;
import kotlin.jvm.functions.Function2;

/**
 * Builds the ActiveStateSource for each lookup: the accessibility state of the Android context.
 */
public final class ThemeDefinition extends rf0.Lambda implements Function2 {
    public static final ThemeDefinition INSTANCE = new ThemeDefinition();

    public ThemeDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        ActiveStateSource value = new AccessibilityStateHolder(nc0.a.o(scope));
        return value;
    }
}
