// Paho's ClientComms (org.eclipse.paho.client.mqttv3.internal.ClientComms) under the short name the MQTT client's debug
// helper (sg0.Debug) takes it by.
package mg0;

import java.util.concurrent.ExecutorService;

import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttPingSender;
import org.eclipse.paho.client.mqttv3.internal.ClientComms;
import org.eclipse.paho.client.mqttv3.internal.HighResolutionTimer;

public class a extends ClientComms {
    public a(IMqttAsyncClient client, MqttClientPersistence persistence, MqttPingSender pingSender,
            ExecutorService executorService, HighResolutionTimer timer) throws MqttException {
        super(client, persistence, pingSender, executorService, timer);
    }
}
