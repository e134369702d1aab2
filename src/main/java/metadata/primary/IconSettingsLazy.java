/*
 * A Kotlin no-argument function that resolves app.metrics.ConfigProvider from the captured Koin
 * scope each time invoke runs. The qualifier and parameters it is given are dropped.
 * PrimaryMetadataBuilder wraps it with AppUtils.lazyValue to get its icon resource counts.
 */
package metadata.primary;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import app.metrics.ConfigProvider;

public final class IconSettingsLazy extends Lambda implements Function0 {
    public final Scope koinScope;

    public IconSettingsLazy(Scope koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.koinScope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
    }
}
