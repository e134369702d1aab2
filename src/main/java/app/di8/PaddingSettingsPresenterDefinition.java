package app.di8;

import app.defaultbox.PaddingSettingsPresenter;
import kotlin.jvm.functions.Function2;

/**
 * Builds a PaddingSettingsPresenter for each lookup from the Android context.
 */
public final class PaddingSettingsPresenterDefinition extends rf0.Lambda implements Function2 {
    public static final PaddingSettingsPresenterDefinition INSTANCE = new PaddingSettingsPresenterDefinition();

    public PaddingSettingsPresenterDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        PaddingSettingsPresenter value = new PaddingSettingsPresenter(nc0.a.o(scope));
        return value;
    }
}
