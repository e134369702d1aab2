/*
 * Function0 that, on each invoke, asks the KoinScope given to its constructor for the
 * CountProvider instance; the executable wraps it with AppUtils.lazyValue so that lookup runs when
 * the value is first requested.
 */
package app.companion.playback;

import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;

import app.functional2.Function0;

import app.di.scope.KoinScope;

import app.metrics.CountProvider;

import app.types.TypeKey;

public final class ConfigProvider extends KotlinLambda implements Function0 {

    public final KoinScope scope;

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(CountProvider.class), null, null);
    }

    public ConfigProvider(KoinScope scope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
