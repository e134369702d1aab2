package app.di8;

import pincode.PinCodeController;
import kotlin.jvm.functions.Function2;

/**
 * Builds a PinCodeController for each lookup (a factory).
 */
public final class PinCodeFragment extends rf0.Lambda implements Function2 {
    public static final PinCodeFragment INSTANCE = new PinCodeFragment();

    public PinCodeFragment() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        return new PinCodeController();
    }
}
