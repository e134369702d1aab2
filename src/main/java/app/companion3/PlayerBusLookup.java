/*
 * Resolves the MqttComponents from the Koin scope given at construction, with no qualifier or
 * parameters. PlaybackController wraps it as a lazy delegate and sends its box commands through
 * the contained pushTracker.
 */
package app.companion3;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.types.TypeKey;
import mqtt.subscription.MqttComponents;

public final class PlayerBusLookup extends KotlinLambda implements Function0 {
    public final KoinScope scope;

    public PlayerBusLookup(KoinScope scope, TypeKey identifier, Function0 valueMapper) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return scope.get(Reflection.createClass(MqttComponents.class), null, null);
    }

}
