package app.di8;

import ui.dialog.DialogController;
import ui.dialog.DialogManager;
import kotlin.jvm.functions.Function2;

/**
 * Builds the DialogController single: the dialog manager.
 */
public final class DialogControllerDefinition extends rf0.Lambda implements Function2 {
    public static final DialogControllerDefinition INSTANCE = new DialogControllerDefinition();

    public DialogControllerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        DialogController value = new DialogManager();
        return value;
    }
}
