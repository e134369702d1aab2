package app.di8;

import app.activity.ActivityAccess;
import app.norvaren.PinVerificationController;
import app.norvaren.PinVerifier;
import app.settings.SettingsStore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the PinVerifier single: the controller that shows the PIN fragment.
 */
public final class PinVerifierDefinition extends rf0.Lambda implements Function2 {
    public static final PinVerifierDefinition INSTANCE = new PinVerifierDefinition();

    public PinVerifierDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new PinVerificationController(
                (ActivityAccess) scope.get(Reflection.getOrCreateKotlinClass(ActivityAccess.class), null, null),
                (SettingsStore) scope.get(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null));
    }
}
