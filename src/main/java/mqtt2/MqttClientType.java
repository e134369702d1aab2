/*
 * Lists the supported MQTT client implementations; PAHO is the only value.
 */
package mqtt2;

public enum MqttClientType {
    PAHO;

    MqttClientType() {
    }
}
