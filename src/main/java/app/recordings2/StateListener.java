package app.recordings2;

/**
 * Told by the MQTT connection manager when it starts connecting and when it disconnects.
 */
public interface StateListener {

    void onDisconnected();

    void onConnecting();

}
