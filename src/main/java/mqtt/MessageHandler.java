/*
 * Callback for subscribed payloads; PahoMqttClient invokes it on the main thread.
 */
package mqtt;

public interface MessageHandler {
    void onMessage(String message, boolean retained);
}
