/*
 * Access to MQTT session state: the current client connection, a Gson for messages, the session
 * token and the client id.
 */
package session;

import com.google.gson.Gson;

import mqtt.MqttClientApi;

public interface MqttSession {
    MqttClientApi getConnection();
    Gson getGson();
    String getSessionToken();
    void setConnection(MqttClientApi mqttClientApi);
    String getClientId();
    boolean isConnected();
}
