package com.ralrevex.orionandroid.externalStreaming.companion.device;

/**
 * A companion device's power and connection state; EosBoxUtils maps the box status strings onto it
 * (ONLINE_STANDBY and OFFLINE_NETWORK_STANDBY = ONLINE_SLEEP, OFFLINE = COLD_STANDBY).
 */
public enum ExternalDeviceStatus {
    ONLINE_RUNNING,
    ONLINE_SLEEP,
    UNKNOWN,
    WAITING,
    COLD_STANDBY
}
