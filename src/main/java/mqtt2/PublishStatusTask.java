/*
 * Runs on the main thread with a fetched token and opens the session's MQTT connection using the
 * session token and that token. It attaches a last-will message whose topic is built from the
 * session token and client id, and whose payload is an "OFFLINE" status for this client serialized
 * with the session's Gson. Nothing happens if the session has no client by the time it runs.
 */
package mqtt2;

import app.eos.model.EosBoxDetails;
import kotlin.jvm.internal.Intrinsics;
import mqtt.MqttClientApi;
import tv.remote.message.LastWill;

public final class PublishStatusTask implements Runnable {
    public final MqttConnectionManager manager;
    public final String token;

    public PublishStatusTask(MqttConnectionManager manager, String token) {
        this.manager = manager;
        this.token = token;
    }

    @Override
    public final void run() {
        MqttConnectionManager mqttConnectionManager = this.manager;
        String token = this.token;
        Intrinsics.checkNotNullParameter(mqttConnectionManager, "this$0");
        MqttClientApi connection = mqttConnectionManager.clientProvider.getConnection();
        if (connection != null) {
            String sessionToken = mqttConnectionManager.clientProvider.getSessionToken();
            String clientId = mqttConnectionManager.clientProvider.getClientId();
            EosBoxDetails eosBoxDetails = new EosBoxDetails(clientId, "OFFLINE", "HGO", null, null, 24);
            String[] elements = {mqttConnectionManager.clientProvider.getSessionToken(), mqttConnectionManager.clientProvider.getClientId(), "status"};
            Intrinsics.checkNotNullParameter(elements, "subtopics");
            // Joins the subtopics into a "/"-separated topic path
            StringBuilder builder = new StringBuilder();
            for (String element : elements) {
                if (builder.length() > 0) {
                    builder.append("/");
                }
                builder.append(element);
            }
            String topic = builder.toString();
            Intrinsics.checkNotNullExpressionValue(topic, "sb.toString()");
            String json = mqttConnectionManager.clientProvider.getGson().toJson(eosBoxDetails);
            Intrinsics.checkNotNullExpressionValue(json, "mqttClientProvider.gson.toJson(statusMessage)");
            connection.connect(sessionToken, token, new LastWill(topic, json, 1, true));
        }
    }
}
