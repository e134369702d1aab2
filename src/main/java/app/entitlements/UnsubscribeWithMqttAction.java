/*
 * Action that onReady passes to withClient: it unsubscribes from the owner's topic. The topic is
 * rebuilt from the current session token, so it matches the earlier subscription only while the
 * token is unchanged since subscribing.
 */
package app.entitlements;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import mqtt.MqttClientApi;

public final class UnsubscribeWithMqttAction extends Lambda implements Function1 {
    public final EntitlementsMqttClient owner;
    
    public UnsubscribeWithMqttAction(EntitlementsMqttClient entitlementsMqttClient) {
        super(1);
        this.owner = entitlementsMqttClient;
    }

    @Override
    public Object invoke(Object obj) {
        MqttClientApi iMqttClient = (MqttClientApi) obj;
        Intrinsics.checkNotNullParameter(iMqttClient, "$this$withMqtt");
        iMqttClient.unsubscribe(EntitlementsMqttClient.topic(owner));
        return Unit.INSTANCE;
    }
}
