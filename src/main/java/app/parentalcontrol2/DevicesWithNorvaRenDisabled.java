/*
 * Immutable record of one device entry made of four strings. Gson fills it from JSON by the
 * annotated keys, and it moves between Android components as a Parcelable through CREATOR and
 * writeToParcel. The constructor checks nothing, so every field may be null. equals, hashCode and
 * the parcel layout all cover the four fields in the same order: uuid, deviceCode, deviceName,
 * clientGeneratedDeviceId.
 */
package app.parentalcontrol2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.util.text.StringHelper;

import app.kotlin.internal.j;

public final class DevicesWithNorvaRenDisabled implements Parcelable {
    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @SerializedName("uuid")
    private final String uuid;

    @SerializedName("deviceCode")
    private final String deviceCode;

    @SerializedName("deviceName")
    private final String deviceName;

    @SerializedName("clientGeneratedDeviceId")
    private final String clientGeneratedDeviceId;

    public final String getUuid() { return this.uuid; }

    public final String getDeviceCode() { return this.deviceCode; }

    public final String getClientGeneratedDeviceId() { return this.clientGeneratedDeviceId; }

    public DevicesWithNorvaRenDisabled(String uuid, String deviceCode, String deviceName, String clientGeneratedDeviceId) {
        super();
        this.uuid = uuid;
        this.deviceCode = deviceCode;
        this.deviceName = deviceName;
        this.clientGeneratedDeviceId = clientGeneratedDeviceId;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DevicesWithNorvaRenDisabled)) return false;
        DevicesWithNorvaRenDisabled that = (DevicesWithNorvaRenDisabled) other;
        if (!j.V(this.uuid, that.uuid)) return false;
        if (!j.V(this.deviceCode, that.deviceCode)) return false;
        if (!j.V(this.deviceName, that.deviceName)) return false;
        return j.V(this.clientGeneratedDeviceId, that.clientGeneratedDeviceId);
    }

    @Override public int hashCode() {
        // Each null field contributes 0, so an instance with all four fields null hashes to 0.
        int result = this.uuid == null ? 0 : this.uuid.hashCode();
        result = result * 31 + (this.deviceCode == null ? 0 : this.deviceCode.hashCode());
        result = result * 31 + (this.deviceName == null ? 0 : this.deviceName.hashCode());
        return result * 31 + (this.clientGeneratedDeviceId == null ? 0 : this.clientGeneratedDeviceId.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("DevicesWithNorvaRenDisabled(uuid=");
        // The deviceCode value is printed under the label platformCode, not under its field name.
        sb.append((Object) this.uuid).append(", platformCode=").append((Object) this.deviceCode).append(", deviceName=");
        sb.append((Object) this.deviceName).append(", clientGeneratedDeviceId=");
        return StringHelper.appendStringChar(sb, this.clientGeneratedDeviceId, ')');
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<DevicesWithNorvaRenDisabled> CREATOR = new DevicesWithNorvaRenDisabledCreator();

    private static final class DevicesWithNorvaRenDisabledCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            j.C(parcel, "parcel");
            // Java evaluates the four readString calls left to right, so they fill uuid,
            // deviceCode, deviceName and clientGeneratedDeviceId in the order writeToParcel wrote
            // them. Adding a field means changing both methods together.
            return new DevicesWithNorvaRenDisabled(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }
    
        @Override
        public Object[] newArray(int size) {
            return new DevicesWithNorvaRenDisabled[size];
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        j.C(out, "out");
        out.writeString(this.uuid);
        out.writeString(this.deviceCode);
        out.writeString(this.deviceName);
        out.writeString(this.clientGeneratedDeviceId);
    }
}
