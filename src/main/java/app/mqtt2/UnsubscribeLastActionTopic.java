/*
 * Unsubscribes the given MQTT client from the manager's token/recordingStatus topic, the one
 * serving event listeners; MqttEventManager does this when its last event listener is removed.
 */
package app.mqtt2;

import app.functional2.Function1;

import functional.Unit;

import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;

import mqtt.MqttClientApi;

public final class UnsubscribeLastActionTopic extends KotlinLambda implements Function1 {
    public final MqttEventManager manager;

    public UnsubscribeLastActionTopic(MqttEventManager mqttEventManager) {
        super(1);
        this.manager = mqttEventManager;
    }

    @Override
    public Object invoke(Object p1) {
        MqttClientApi withMqtt = (MqttClientApi) p1;
        Intrinsics.checkNotNullParameter(withMqtt, "$this$withMqtt");
        withMqtt.unsubscribe(MqttEventManager.buildRecordingStatusTopic(this.manager));
        return Unit.INSTANCE;
    }
}
