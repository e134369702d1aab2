/*
 * Resolves the BoxListenerRegistry from the Koin scope given at construction, with no qualifier or
 * parameters. PlaybackController wraps it as a lazy delegate and registers and removes its three
 * box listeners there.
 */
package app.companion3;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.types.TypeKey;
import playback.push.BoxListenerRegistry;

public final class DeviceManagerLookup extends KotlinLambda implements Function0 {
    public final KoinScope scope;

    public DeviceManagerLookup(KoinScope scope, TypeKey identifier, Function0 valueMapper) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return scope.get(Reflection.createClass(BoxListenerRegistry.class), null, null);
    }

}
