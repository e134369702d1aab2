package com.ralrevex.orionandroid.model.boxes.eos.model;

/**
 * An EOS box as its status messages report it (EosBoxDetails.toEosBoxModel). The status is one of
 * ONLINE_RUNNING, ONLINE_STANDBY, OFFLINE_NETWORK_STANDBY, OFFLINE. The reported address is split
 * at "/": ipAddress is the part before it, altIpAddress the part after.
 */
public final class EosBoxModel {
    private final String deviceId;
    private final String status;
    private final String macAddress;
    private final String ipAddress;
    private final String altIpAddress;

    public EosBoxModel(String deviceId, String status, String macAddress, String ipAddress, String altIpAddress) {
        this.deviceId = deviceId;
        this.status = status;
        this.macAddress = macAddress;
        this.ipAddress = ipAddress;
        this.altIpAddress = altIpAddress;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getMacAddress() {
        return this.macAddress;
    }

    public final String getIpAddress() {
        return this.ipAddress;
    }
}
