/*
 * Subscribes the given MQTT client to the manager's token/recordingStatus/lastUserAction topic,
 * passing 1 and the manager's lastActionHandler. The topic is rebuilt from the current session
 * token on each invoke.
 */
package app.mqtt2;

import app.functional2.Function1;

import functional.Unit;

import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;

import mqtt.MqttClientApi;

public final class SubscribeLastActionTopic extends KotlinLambda implements Function1 {
    public final MqttEventManager manager;

    public SubscribeLastActionTopic(MqttEventManager manager) {
        super(1);
        this.manager = manager;
    }

    @Override
    public Object invoke(Object p1) {
        MqttClientApi withMqtt = (MqttClientApi) p1;
        Intrinsics.checkNotNullParameter(withMqtt, "$this$withMqtt");
        withMqtt.subscribe(MqttEventManager.buildLastActionTopic(this.manager), 1, this.manager.lastActionHandler);
        return Unit.INSTANCE;
    }
}
