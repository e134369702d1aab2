/*
 * Single refresh hook; MqttSubscriber implements it by re-registering its listener on the current
 * client.
 */
package mqtt.subscription;

public interface MqttRefreshable {
    void refresh();
}
