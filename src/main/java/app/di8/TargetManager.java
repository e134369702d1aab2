package app.di8;

import app.cast.presentation.MediaRoutePresentationController;
import app.cast.presentation.PresentationController;
import kotlin.jvm.functions.Function2;

/**
 * Builds the PresentationController single, a MediaRoutePresentationController.
 */
public final class TargetManager extends rf0.Lambda implements Function2 {
    public static final TargetManager INSTANCE = new TargetManager();

    public TargetManager() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        PresentationController value = new MediaRoutePresentationController();
        return value;
    }
}
