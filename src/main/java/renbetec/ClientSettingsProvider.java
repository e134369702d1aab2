/*
 * Supplies SettingsStore lazily: when invoked, it asks the stored Koin scope for the SettingsStore
 * instance, and AppUtils.lazyValue defers that call until first use.
 */
package renbetec;

import org.koin.core.qualifier.Qualifier;
import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.settings.SettingsStore;
import org.jetbrains.annotations.NotNull;

public final class ClientSettingsProvider extends KotlinLambda implements Function0 {

    public final KoinScope scope;

    /**
     * The qualifier and parameters are accepted but not kept, and the lookup passes null for both.
     */
    public ClientSettingsProvider(KoinScope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    @NotNull
    public final Object invoke() {
        return scope.get(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null);
    }
}
