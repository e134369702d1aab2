/*
 * Immutable snapshot of one companion device: an id, a name and a type, two ints for icon and
 * status, and four flags for forced remote control and for remote, volume and power control
 * actions. The constructor only stores its arguments. The id, name and type are first passed to C,
 * while the two ints and four booleans accept any value. equals and hashCode both walk all nine
 * fields in the constructor's parameter order, so they stay consistent only if a new field is
 * added to both.
 */
package app.companion.player;

import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;

public final class CompanionDeviceModel {
    public final String deviceId;
    public final int deviceIcon;
    public final String deviceName;
    public final int deviceStatus;
    public final CompanionDeviceType deviceType;
    public final boolean isForceRemoteControl;
    public final boolean isPowerControlActionAvailable;
    public final boolean isRemoteControlActionAvailable;
    public final boolean isVolumeControlActionAvailable;

    /**
     * The argument order is id, name, type, icon, status, then the four flags. The flags are
     * adjacent booleans, so swapping two of them at a call site still compiles.
     */
    public CompanionDeviceModel(String id, String deviceName2, CompanionDeviceType deviceType2, int deviceIcon2, int deviceStatus2, boolean isForceRemoteControl2, boolean isRemoteControlActionAvailable2, boolean isVolumeControlActionAvailable2, boolean isPowerControlActionAvailable2) {
        rf0.Intrinsics.C(id, "id");
        rf0.Intrinsics.C(deviceName2, "deviceName");
        rf0.Intrinsics.C(deviceType2, "deviceType");
        this.deviceId = id;
        this.deviceName = deviceName2;
        this.deviceType = deviceType2;
        this.deviceIcon = deviceIcon2;
        this.deviceStatus = deviceStatus2;
        this.isForceRemoteControl = isForceRemoteControl2;
        this.isRemoteControlActionAvailable = isRemoteControlActionAvailable2;
        this.isVolumeControlActionAvailable = isVolumeControlActionAvailable2;
        this.isPowerControlActionAvailable = isPowerControlActionAvailable2;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CompanionDeviceModel)) {
            return false;
        }
        CompanionDeviceModel that = (CompanionDeviceModel) other;
        if (!rf0.Intrinsics.areEqual((Object) this.deviceId, (Object) that.deviceId)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual((Object) this.deviceName, (Object) that.deviceName)) {
            return false;
        }
        // deviceType is compared with !=, that is by reference, unlike the two strings above.
        if (this.deviceType != that.deviceType) {
            return false;
        }
        if (this.deviceIcon != that.deviceIcon) {
            return false;
        }
        if (this.deviceStatus != that.deviceStatus) {
            return false;
        }
        if (this.isForceRemoteControl != that.isForceRemoteControl) {
            return false;
        }
        if (this.isRemoteControlActionAvailable != that.isRemoteControlActionAvailable) {
            return false;
        }
        if (this.isVolumeControlActionAvailable != that.isVolumeControlActionAvailable) {
            return false;
        }
        if (this.isPowerControlActionAvailable != that.isPowerControlActionAvailable) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.deviceId.hashCode();
        // Each boolean adds 1 or 0 before the next multiply by 31. For example, two models that
        // differ only in isPowerControlActionAvailable get hashes exactly one apart, because that
        // flag is added last with no multiply after it.
        int result2 = (((((result * 31 + this.deviceName.hashCode()) * 31 + this.deviceType.hashCode()) * 31 + this.deviceIcon) * 31 + this.deviceStatus) * 31 + (this.isForceRemoteControl ? 1 : 0)) * 31;
        int result3 = (result2 + (this.isRemoteControlActionAvailable ? 1 : 0)) * 31;
        int result4 = (result3 + (this.isVolumeControlActionAvailable ? 1 : 0)) * 31;
        return result4 + (this.isPowerControlActionAvailable ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // toString labels deviceId as id, which matches the constructor parameter name rather than
        // the field name.
        sb.append("CompanionDeviceModel(id=");
        sb.append(this.deviceId);
        sb.append(", deviceName=");
        sb.append(this.deviceName);
        sb.append(", deviceType=");
        sb.append((Object) this.deviceType);
        sb.append(", deviceIcon=");
        sb.append(this.deviceIcon);
        sb.append(", deviceStatus=");
        sb.append(this.deviceStatus);
        sb.append(", isForceRemoteControl=");
        sb.append(this.isForceRemoteControl);
        sb.append(", isRemoteControlActionAvailable=");
        sb.append(this.isRemoteControlActionAvailable);
        sb.append(", isVolumeControlActionAvailable=");
        sb.append(this.isVolumeControlActionAvailable);
        sb.append(", isPowerControlActionAvailable=");
        sb.append(this.isPowerControlActionAvailable);
        sb.append(')');
        return sb.toString();
    }
}
