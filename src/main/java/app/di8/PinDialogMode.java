package app.di8;

import app.dialog3.DialogActionMap;
import app.dialog3.DialogActions;
import kotlin.jvm.functions.Function2;

/**
 * Builds a new, empty DialogActions map for each lookup.
 */
public final class PinDialogMode extends rf0.Lambda implements Function2 {
    public static final PinDialogMode INSTANCE = new PinDialogMode();

    public PinDialogMode() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        DialogActions value = new DialogActionMap();
        return value;
    }
}
