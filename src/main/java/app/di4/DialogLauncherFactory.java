/*
 * Creates a DialogLauncher per invocation around the DialogController returned by scope.Z;
 * AppModuleConfig pairs it with OfflineEventListener under the Factory constant.
 */
package app.di4;

import ui.dialog.DialogController;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

public final class DialogLauncherFactory extends rf0.Lambda implements Function2 {
    public static final DialogLauncherFactory INSTANCE;

    @Override
    public Object invoke(final Object receiver, final Object args) {
        final ih0.a scope = (ih0.a) receiver;
        final fh0.a it = (fh0.a) args;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(it, "it");
        return new DialogLauncher((DialogController) scope.Z(x_2.V(DialogController.class), null, null));
    }

    public DialogLauncherFactory() {
        super(2);
    }

    static {
        INSTANCE = new DialogLauncherFactory();
    }
}
