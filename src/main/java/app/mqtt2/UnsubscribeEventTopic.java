/*
 * Unsubscribes the given MQTT client from the manager's token/recordingStatus/lastUserAction
 * topic; MqttEventManager does this when its last last-action listener is removed.
 */
package app.mqtt2;

import app.functional2.Function1;

import functional.Unit;

import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;

import mqtt.MqttClientApi;

public final class UnsubscribeEventTopic extends KotlinLambda implements Function1 {
    public final MqttEventManager manager;

    public UnsubscribeEventTopic(MqttEventManager manager) {
        super(1);
        this.manager = manager;
    }

    @Override
    public Object invoke(Object p1) {
        MqttClientApi withMqtt = (MqttClientApi) p1;
        Intrinsics.checkNotNullParameter(withMqtt, "$this$withMqtt");
        withMqtt.unsubscribe(MqttEventManager.buildLastActionTopic(this.manager));
        return Unit.INSTANCE;
    }
}
