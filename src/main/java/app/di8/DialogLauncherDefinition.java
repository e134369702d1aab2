package app.di8;

import launcher.DialogLauncher;
import kotlin.jvm.functions.Function2;

/**
 * Builds the DialogLauncher single: the sign-in launcher that settings, the profile popup,
 * parental control, the login button and the PIN dialog inject. It holds no state of its own.
 */
public final class DialogLauncherDefinition extends rf0.Lambda implements Function2 {
    public static final DialogLauncherDefinition INSTANCE = new DialogLauncherDefinition();

    public DialogLauncherDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new DialogLauncher();
    }
}
