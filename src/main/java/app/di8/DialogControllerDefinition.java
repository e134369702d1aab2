package app.di8;

import ui.dialog.DialogController;
import ui.dialog.DialogManager;

/**
 * Builds the DialogController single: the dialog manager.
 */
public final class DialogControllerDefinition extends rf0.Lambda implements qf0.p_2 {
    public static final DialogControllerDefinition INSTANCE = new DialogControllerDefinition();

    public DialogControllerDefinition() {
        super(2);
    }

    @Override
    public Object I(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        DialogController value = new DialogManager();
        return value;
    }
}
