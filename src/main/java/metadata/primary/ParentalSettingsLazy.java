/*
 * A Kotlin no-argument function that resolves app.cq5.ConfigProvider from the captured Koin scope
 * on each invoke; this is a different type from the app.metrics class of the same name.
 * PrimaryMetadataBuilder reads from it whether accessibility indication is enabled.
 */
package metadata.primary;

import app.cq5.ConfigProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ParentalSettingsLazy extends Lambda implements Function0 {
    public final Scope koinScope;

    public ParentalSettingsLazy(Scope koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.koinScope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
    }
}
