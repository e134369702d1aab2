/*
 * Action that onConnectionLost passes to withClient. It subscribes to the owner's topic with a new
 * EntitlementsMessageHandler, built from the session's Gson and a SubscribeEntitlementsAction
 * listener.
 */
package app.entitlements;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import mqtt.MqttClientApi;

public final class SubscribeWithMqttAction extends Lambda implements Function1 {
    public final EntitlementsMqttClient owner;
    
    public SubscribeWithMqttAction(EntitlementsMqttClient entitlementsMqttClient) {
        super(1);
        this.owner = entitlementsMqttClient;
    }

    @Override
    public Object invoke(Object obj) {
        MqttClientApi iMqttClient = (MqttClientApi) obj;
        Intrinsics.checkNotNullParameter(iMqttClient, "$this$withMqtt");
        // MQTT QoS 1 means at-least-once delivery, so the same message can arrive twice and start
        // the fetch twice.
        iMqttClient.subscribe(EntitlementsMqttClient.topic(owner), 1, new EntitlementsMessageHandler(owner.mqttClientProvider.getGson(), new SubscribeEntitlementsAction(owner)));
        return Unit.INSTANCE;
    }
}
