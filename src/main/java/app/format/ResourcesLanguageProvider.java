/*
 * Factory that, when invoked, fetches DeviceConfigProvider from the Koin scope given at
 * construction, passing null qualifier and parameters. PriceFormatter wraps it in a lazy value, so
 * the lookup happens on first use.
 */
package app.format;

import app.device.DeviceConfigProvider;
import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.types.TypeKey;

public final class ResourcesLanguageProvider extends KotlinLambda implements Function0 {
    public final KoinScope scope;

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(DeviceConfigProvider.class), null, null);
    }

    public ResourcesLanguageProvider(final KoinScope koinScope, final TypeKey typeKey,
                                     final Function0 function0) {
        super(0);
        this.scope = koinScope;
    }
}
