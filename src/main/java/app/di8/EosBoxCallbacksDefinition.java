package app.di8;

import app.box.EosBoxCallbacks;
import app.dvr.box.BoxWakeUpManager;
import ui.dialog.DialogController;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Builds the EosBoxCallbacks single: the box wake-up manager over the DialogController.
 */
public final class EosBoxCallbacksDefinition extends rf0.Lambda implements Function2 {
    public static final EosBoxCallbacksDefinition INSTANCE = new EosBoxCallbacksDefinition();

    public EosBoxCallbacksDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        EosBoxCallbacks value = new BoxWakeUpManager(
                (DialogController) scope.Z(x_2.V(DialogController.class), null, null));
        return value;
    }
}
