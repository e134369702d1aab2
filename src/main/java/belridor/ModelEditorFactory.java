/*
 * Zero-argument lambda that resolves a TvPushCallback from the Koin scope it holds. It resolves
 * again each time it is invoked and passes null for the remaining lookup arguments.
 */
package belridor;

import app.remote3.TvPushCallback;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ModelEditorFactory extends rf0.Lambda implements Function0 {
    public final ih0.a koinScope;

    public ModelEditorFactory(ih0.a koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(TvPushCallback.class), null, null);
    }
}
