/*
 * Resolves the EntitlementsApi instance from a held Koin scope on each invoke; EpisodeListLoader
 * wraps it in a Lazy as its contentConfig delegate.
 */
package app.episodes;

import app.di.scope.KoinScope;
import entitlements.EntitlementsApi;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.types.TypeKey;

public final class ContentConfigProvider extends KotlinLambda implements Function0 {
    /**
     * Scope captured at construction and queried again on every invoke call.
     */
    public final KoinScope scope;

    public ContentConfigProvider(KoinScope scope, TypeKey typeKey, Function0 function0) {
        super(0);
        this.scope = scope;
    }

    @Override // app.functional2.Function0
    public final Object invoke() {
        return this.scope.get(Reflection.createClass(EntitlementsApi.class), null, null);
    }
}
