/*
 * Function whose invoke passes the ConfigProvider Kotlin class to scope.Z and returns the result.
 * The constructor keeps only the scope and drops the qualifier and definition arguments.
 */
package app.actions;

import app.cq5.ConfigProvider;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ReplayConfigProvider extends rf0.Lambda implements Function0 {

    public final ih0.a scope;

    public ReplayConfigProvider(ih0.a koinScope, Qualifier typeKey, Function0 definition) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
    }
}
