package belridor;

import app.remote3.TvPushCallback;
import kotlin.jvm.functions.Function0;

/**
 * On every invoke, resolves TvPushCallback from the held scope; the qualifier and parameters are
 * not kept.
 */
public final class ModelEditorFactory extends rf0.k implements Function0 {
    public final ih0.a koinScope;

    public ModelEditorFactory(ih0.a koinScope, gh0.a qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.koinScope.Z(rf0.x_2.V(TvPushCallback.class), null, null);
    }
}
