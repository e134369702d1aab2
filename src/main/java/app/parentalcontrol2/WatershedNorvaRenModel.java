/*
 * Immutable value of two device ids and two flags, isNorvaRenDisabled and
 * isSkippableByPlatformCode. It is compared by value and passed between Android components as a
 * Parcelable, and createFromParcel and writeToParcel share one field order.
 */
package app.parentalcontrol2;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.StringHelper;

import app.kotlin.internal.j;

public final class WatershedNorvaRenModel implements Parcelable {
    public final String deviceOespUuid;

    public final String clientGeneratedDeviceId;

    public final boolean isNorvaRenDisabled;

    public final boolean isSkippableByPlatformCode;

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    public WatershedNorvaRenModel(String deviceOespUuid, String clientGeneratedDeviceId, boolean isNorvaRenDisabled, boolean isSkippableByPlatformCode) {
        super();
        this.deviceOespUuid = deviceOespUuid;
        this.clientGeneratedDeviceId = clientGeneratedDeviceId;
        this.isNorvaRenDisabled = isNorvaRenDisabled;
        this.isSkippableByPlatformCode = isSkippableByPlatformCode;
    }

    /**
     * The no-argument form gives both ids null and both flags false. Such an instance equals any
     * other built the same way and hashes to 0.
     */
    public WatershedNorvaRenModel() {
        this(null, null, false, false);
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WatershedNorvaRenModel)) return false;
        WatershedNorvaRenModel that = (WatershedNorvaRenModel) other;
        if (!j.V(this.deviceOespUuid, that.deviceOespUuid)) return false;
        if (!j.V(this.clientGeneratedDeviceId, that.clientGeneratedDeviceId)) return false;
        // The flags are compared directly, while the two ids go through j.V.
        if (this.isNorvaRenDisabled != that.isNorvaRenDisabled) return false;
        return this.isSkippableByPlatformCode == that.isSkippableByPlatformCode;
    }

    @Override public int hashCode() {
        int result = this.deviceOespUuid == null ? 0 : this.deviceOespUuid.hashCode();
        result = result * 31 + (this.clientGeneratedDeviceId == null ? 0 : this.clientGeneratedDeviceId.hashCode());
        // Each flag adds 1 when true. With both ids null, a model with only
        // isSkippableByPlatformCode set hashes to 1, and a model with only isNorvaRenDisabled set
        // hashes to 31.
        result = result * 31 + (this.isNorvaRenDisabled ? 1 : 0);
        return result * 31 + (this.isSkippableByPlatformCode ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("WatershedNorvaRenModel(deviceOespUuid=");
        sb.append((Object) this.deviceOespUuid).append(", clientGeneratedDeviceId=").append((Object) this.clientGeneratedDeviceId).append(", isNorvaRenDisabled=");
        sb.append(this.isNorvaRenDisabled).append(", isSkippableByPlatformCode=");
        return StringHelper.appendBooleanChar(sb, this.isSkippableByPlatformCode, ')');
    }

    /**
     * Parcel layout: deviceOespUuid, clientGeneratedDeviceId, then isNorvaRenDisabled and
     * isSkippableByPlatformCode as ints 1 or 0.
     */
    public static final Creator<WatershedNorvaRenModel> CREATOR = new WatershedNorvaRenModelCreator();

    private static final class WatershedNorvaRenModelCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            j.C(parcel, "parcel");
            String deviceOespUuid = parcel.readString();
            String clientGeneratedDeviceId = parcel.readString();
            // The two readInt calls run left to right, so the first int becomes
            // isNorvaRenDisabled. Any nonzero value reads as true.
            WatershedNorvaRenModel model = new WatershedNorvaRenModel(deviceOespUuid, clientGeneratedDeviceId, parcel.readInt() != 0, parcel.readInt() != 0);
            return model;
        }

        @Override
        public Object[] newArray(int size) {
            return new WatershedNorvaRenModel[size];
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        j.C(out, "out");
        // Any change to this write sequence must also be made in createFromParcel, or later values
        // would be read into the wrong fields.
        out.writeString(this.deviceOespUuid);
        out.writeString(this.clientGeneratedDeviceId);
        out.writeInt(isNorvaRenDisabled ? 1 : 0);
        out.writeInt(isSkippableByPlatformCode ? 1 : 0);
    }
}
