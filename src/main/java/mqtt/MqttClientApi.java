/*
 * Contract for an MQTT client that connects with optional credentials and a last-will message,
 * publishes, and subscribes per topic with a handler or a ManagerHolder. It reports connection
 * changes to registered listeners. TAG is the simple class name of Paho's MqttAndroidClient.
 */
package mqtt;

import callbacks2.ResultListener;

import app.recordings2.ManagerHolder;

import tv.remote.message.LastWill;

public interface MqttClientApi {
    String TAG = org.eclipse.paho.android.service.MqttAndroidClient.class.getSimpleName();

    public interface ConnectionListener {
        void onConnected();

        void onConnectFailed();

        void onConnectionLost();

        void onDisconnected();

        void onDisconnecting();
    }

    void addConnectionListener(ConnectionListener connectionListener);

    void connect(String userName, String password, LastWill lastWill);

    void disconnect();

    boolean isConnected();

    void publish(String topic, String payload, int qos, boolean retained);

    void publishWithCallback(String topic, String payload, int qos, boolean retained, ResultListener<Integer> resultListener);

    void subscribe(String topic, int qos, MessageHandler messageHandler);

    /**
     * Routes payloads to the holder's manager instead of to a MessageHandler.
     */
    void subscribeDevice(String topic, int qos, ManagerHolder managerHolder);

    void unsubscribe(String topic);
}
