/*
 * Immutable settings value holding a list of device entries and a list of device codes. Gson maps
 * it by the annotated JSON keys, and it also moves between components as a Parcelable. The parcel
 * layout is the device count, each device in its own layout, then the string list.
 * createFromParcel reads these in the same order that writeToParcel writes them.
 */
package app.parentalcontrol2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.text.StringHelper;

import app.kotlin.internal.j;

public final class RenbeTecSettingsModel implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @SerializedName("devicesWithNorvaRenDisabled")
    private final List<DevicesWithNorvaRenDisabled> devicesWithNorvaRenDisabled;

    @SerializedName("skippableByDeviceCode")
    private final List<String> skippableByDeviceCode;

    public final List<String> getSkippableByDeviceCode() { return this.skippableByDeviceCode; }

    public final List<DevicesWithNorvaRenDisabled> getDevicesWithNorvaRenDisabled() { return this.devicesWithNorvaRenDisabled; }

    public RenbeTecSettingsModel(List<DevicesWithNorvaRenDisabled> devicesWithNorvaRenDisabled, List<String> skippableByDeviceCode) {
        super();
        // Both lists go through j.C and are then stored by reference. The second call labels its
        // argument skippableByPlatformCodeList rather than using the field name.
        j.C(devicesWithNorvaRenDisabled, "devicesWithNorvaRenDisabled");
        j.C(skippableByDeviceCode, "skippableByPlatformCodeList");
        this.devicesWithNorvaRenDisabled = devicesWithNorvaRenDisabled;
        this.skippableByDeviceCode = skippableByDeviceCode;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RenbeTecSettingsModel)) return false;
        RenbeTecSettingsModel that = (RenbeTecSettingsModel) other;
        if (!j.V(this.devicesWithNorvaRenDisabled, that.devicesWithNorvaRenDisabled)) return false;
        return j.V(this.skippableByDeviceCode, that.skippableByDeviceCode);
    }

    @Override public int hashCode() {
        // Both lists are hashed with no null guard. A list's hash depends on element order, so the
        // same devices in a different order give a different hash.
        int result = this.devicesWithNorvaRenDisabled.hashCode();
        return result * 31 + this.skippableByDeviceCode.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("RenbeTecSettingsModel(devicesWithNorvaRenDisabled=");
        // skippableByDeviceCode is printed under the label skippableByPlatformCodeList.
        sb.append(this.devicesWithNorvaRenDisabled).append(", skippableByPlatformCodeList=");
        return StringHelper.appendListChar(sb, this.skippableByDeviceCode, ')');
    }

    public static final Parcelable.Creator<RenbeTecSettingsModel> CREATOR = new RenbeTecSettingsModelCreator();

    private static final class RenbeTecSettingsModelCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            j.C(parcel, "parcel");
            // A negative count makes the ArrayList constructor throw IllegalArgumentException.
            int size = parcel.readInt();
            ArrayList<DevicesWithNorvaRenDisabled> devices = new ArrayList<>(size);
            // each step reads one device into the list and returns the next index
            for (int i = 0; i != size; i = StringHelper.readIntoList(DevicesWithNorvaRenDisabled.CREATOR, parcel, devices, i, 1)) {
            }
            // createStringArrayList pairs with the writeStringList call in writeToParcel and
            // returns the strings in the order they were written.
            ArrayList<String> skippable = parcel.createStringArrayList();
            return new RenbeTecSettingsModel(devices, skippable);
        }

        @Override
        public Object[] newArray(int size) {
            return new RenbeTecSettingsModel[size];
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        j.C(out, "out");
        // The device count must come first, because the reader reads an int before the devices.
        // The string list follows after the last device.
        Iterator iterator = StringHelper.writeSizeAndIterate(this.devicesWithNorvaRenDisabled, out);
        while (iterator.hasNext()) {
            ((DevicesWithNorvaRenDisabled) iterator.next()).writeToParcel(out, flags);
        }
        out.writeStringList(this.skippableByDeviceCode);
    }
}
