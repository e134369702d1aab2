/*
 * Immutable value of a device code, a device name and a client generated device id, which Gson
 * maps to and from the JSON keys named in the annotations. Its equals, hashCode and toString all
 * cover the same three fields.
 */
package app.parentalcontrol2;

import com.google.gson.annotations.SerializedName;

import app.util.text.StringHelper;

import app.kotlin.internal.j;

public final class CreateDeviceWithPinDisabledModel {
    @SerializedName("deviceCode")
    private final String deviceCode;

    @SerializedName("deviceName")
    private final String deviceName;

    @SerializedName("clientGeneratedDeviceId")
    private final String clientGeneratedDeviceId;

    /**
     * deviceCode is passed to j.C before it is stored. The other two values are stored as given
     * and may be null.
     */
    public CreateDeviceWithPinDisabledModel(String deviceCode, String deviceName, String clientGeneratedDeviceId) {
        super();
        j.C(deviceCode, "deviceCode");
        this.deviceCode = deviceCode;
        this.deviceName = deviceName;
        this.clientGeneratedDeviceId = clientGeneratedDeviceId;
    }

    /**
     * This overload keeps only deviceCode. deviceName and clientGeneratedDeviceId become null
     * whatever values were passed in.
     */
    public CreateDeviceWithPinDisabledModel(String deviceCode, String deviceName, String clientGeneratedDeviceId, int mask) {
        super();
        j.C(deviceCode, "deviceCode");
        this.deviceCode = deviceCode;
        this.deviceName = null;
        this.clientGeneratedDeviceId = null;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CreateDeviceWithPinDisabledModel)) return false;
        CreateDeviceWithPinDisabledModel that = (CreateDeviceWithPinDisabledModel) other;
        if (!j.V(this.deviceCode, that.deviceCode)) return false;
        if (!j.V(this.deviceName, that.deviceName)) return false;
        return j.V(this.clientGeneratedDeviceId, that.clientGeneratedDeviceId);
    }

    @Override public int hashCode() {
        // deviceCode is hashed without a null guard, while the other two fields count null as 0.
        // With both of those null, the result is deviceCode.hashCode() times 961.
        int result = this.deviceCode.hashCode();
        result = result * 31 + (this.deviceName == null ? 0 : this.deviceName.hashCode());
        return result * 31 + (this.clientGeneratedDeviceId == null ? 0 : this.clientGeneratedDeviceId.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("CreateDeviceWithPinDisabledModel(deviceCode=");
        sb.append(this.deviceCode).append(", deviceName=").append((Object) this.deviceName).append(", clientGeneratedDeviceId=");
        return StringHelper.appendStringChar(sb, this.clientGeneratedDeviceId, ')');
    }
}
