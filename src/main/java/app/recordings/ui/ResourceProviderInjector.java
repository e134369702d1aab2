/*
 * Function0 behind DvrRecordingsAdapter's resource provider. invoke passes the Kotlin class of
 * app.metrics.ConfigProvider to the stored scope's Z method, and the adapter casts the result to
 * ConfigProvider.
 */
package app.recordings.ui;

import app.metrics.ConfigProvider;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ResourceProviderInjector extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    public ResourceProviderInjector(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
    }
}
