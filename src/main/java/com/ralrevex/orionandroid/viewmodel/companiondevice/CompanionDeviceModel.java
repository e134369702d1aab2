package com.ralrevex.orionandroid.viewmodel.companiondevice;

public final class CompanionDeviceModel implements ICompanionDeviceModel {

    private final String id;
    private final String deviceName;
    private final String deviceType;
    private final int deviceIcon;
    private final int deviceStatus;
    private final boolean remoteControlActionAvailable;
    private final boolean volumeControlActionAvailable;
    private final boolean powerControlActionAvailable;

    private CompanionDeviceModel(Builder builder) {
        id = builder.id;
        deviceName = builder.deviceName;
        deviceType = builder.deviceType;
        deviceIcon = builder.deviceIcon;
        deviceStatus = builder.deviceStatus;
        remoteControlActionAvailable = builder.remoteControlActionAvailable;
        volumeControlActionAvailable = builder.volumeControlActionAvailable;
        powerControlActionAvailable = builder.powerControlActionAvailable;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public String getDeviceType() {
        return deviceType;
    }

    @Override
    public int getDeviceIcon() {
        return deviceIcon;
    }

    @Override
    public int getDeviceStatus() {
        return deviceStatus;
    }

    @Override
    public boolean isRemoteControlActionAvailable() {
        return remoteControlActionAvailable;
    }

    @Override
    public boolean isVolumeControlActionAvailable() {
        return volumeControlActionAvailable;
    }

    @Override
    public boolean isPowerControlActionAvailable() {
        return powerControlActionAvailable;
    }

    public static final class Builder {
        private String id;
        private String deviceName;
        private String deviceType;
        private int deviceIcon;
        private int deviceStatus;
        private boolean remoteControlActionAvailable;
        private boolean volumeControlActionAvailable;
        private boolean powerControlActionAvailable;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setDeviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        public Builder setDeviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder setDeviceIcon(int deviceIcon) {
            this.deviceIcon = deviceIcon;
            return this;
        }

        public Builder setDeviceStatus(int deviceStatus) {
            this.deviceStatus = deviceStatus;
            return this;
        }

        public Builder setRemoteControlActionAvailable(boolean remoteControlActionAvailable) {
            this.remoteControlActionAvailable = remoteControlActionAvailable;
            return this;
        }

        public Builder setVolumeControlActionAvailable(boolean volumeControlActionAvailable) {
            this.volumeControlActionAvailable = volumeControlActionAvailable;
            return this;
        }

        public Builder setPowerControlActionAvailable(boolean powerControlActionAvailable) {
            this.powerControlActionAvailable = powerControlActionAvailable;
            return this;
        }

        public CompanionDeviceModel build() {
            return new CompanionDeviceModel(this);
        }
    }
}
