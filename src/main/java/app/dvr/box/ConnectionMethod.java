/*
 * Source of a recording action; ConnectRetryAction handles network standby only for MQTT.
 */
package app.dvr.box;

public enum ConnectionMethod {
    BACKEND,
    MQTT
}
