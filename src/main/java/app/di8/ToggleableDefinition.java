package app.di8;

import app.offline.download.PinPromptFlag;
import app.offline.download.Toggleable;
import kotlin.jvm.functions.Function2;

/**
 * Builds the Toggleable single: the offline PIN prompt flag, enabled at start.
 */
public final class ToggleableDefinition extends rf0.Lambda implements Function2 {
    public static final ToggleableDefinition INSTANCE = new ToggleableDefinition();

    public ToggleableDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new PinPromptFlag();
    }
}
