/*
 * Subscribes the given MQTT client to the manager's token/recordingStatus topic, passing 1 and
 * routing messages to the manager's eventHandler. MqttEventManager hands it to withClient when a
 * first event listener arrives or the connection is lost.
 */
package app.mqtt2;

import app.functional2.Function1;

import functional.Unit;

import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;

import mqtt.MqttClientApi;

public final class SubscribeEventTopic extends KotlinLambda implements Function1 {
    public final MqttEventManager manager;

    public SubscribeEventTopic(MqttEventManager mqttEventManager) {
        super(1);
        this.manager = mqttEventManager;
    }

    @Override
    public Object invoke(Object p1) {
        MqttClientApi withMqtt = (MqttClientApi) p1;
        Intrinsics.checkNotNullParameter(withMqtt, "$this$withMqtt");
        withMqtt.subscribe(MqttEventManager.buildRecordingStatusTopic(this.manager), 1, this.manager.eventHandler);
        return Unit.INSTANCE;
    }
}
