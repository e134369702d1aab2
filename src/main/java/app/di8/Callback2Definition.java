package app.di8;

import analytics2.UserIdentifier;
import app.feature.check.Callback2;
import kotlin.jvm.functions.Function2;

/**
 * Builds the Callback2 single: the UserIdentifier that reports the signed-in profile to Dynatrace
 * when a session completes (DynatraceSettingsHost and DynatraceInitializer call onComplete).
 */
public final class Callback2Definition extends rf0.Lambda implements Function2 {
    public static final Callback2Definition INSTANCE = new Callback2Definition();

    public Callback2Definition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new UserIdentifier();
    }
}
