/*
 * Kotlin one-argument function used with MqttSubscriber.withClient: given a live client, it
 * registers the subscriber's connection listener on it and returns Unit.
 */
package mqtt.subscription;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import mqtt.MqttClientApi;

public final class ListenerAction extends Lambda implements Function1 {
    public final MqttSubscriber subscriber;

    @Override
    public Object invoke(Object value) {
        // The cast throws ClassCastException if anything but an MqttClientApi is passed.
        MqttClientApi mqttClientApi = (MqttClientApi) value;
        Intrinsics.checkNotNullParameter(mqttClientApi, "$this$withMqtt");
        mqttClientApi.addConnectionListener(subscriber.listener);
        return Unit.INSTANCE;
    }

    public ListenerAction(MqttSubscriber mqttSubscriber) {
        super(1);
        this.subscriber = mqttSubscriber;
    }
}
