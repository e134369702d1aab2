package app.di8;

import pincode.PinCodeController;

/**
 * Builds a PinCodeController for each lookup (a factory).
 */
public final class PinCodeFragment extends rf0.Lambda implements qf0.p_2 {
    public static final PinCodeFragment INSTANCE = new PinCodeFragment();

    public PinCodeFragment() {
        super(2);
    }

    @Override
    public Object I(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        return new PinCodeController();
    }
}
