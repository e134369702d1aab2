package app.cast;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.session.PlatformVersion;

/**
 * A Cast device's status as the device controller sends it: volume, mute, active input,
 * application metadata, standby state, settings and level, read from their safe parcel fields 2 to
 * 8. The settings field's layout is not known here, so it is skipped and settings stays null.
 */
public final class DeviceStatus {
    public double volume;
    public boolean muted;
    public int activeInput = -1;
    public f9.d_2 applicationMetadata;
    public int standby = -1;
    public Object settings;
    public double level = Double.NaN;

    public static final Parcelable.Creator<DeviceStatus> CREATOR = new Parcelable.Creator<DeviceStatus>() {
        @Override
        public DeviceStatus createFromParcel(Parcel parcel) {
            DeviceStatus status = new DeviceStatus();
            int end = PlatformVersion.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (header & 0xFFFF) {
                    case 2:
                        status.volume = PlatformVersion.readDouble(parcel, header);
                        break;
                    case 3:
                        status.muted = PlatformVersion.readBoolean(parcel, header);
                        break;
                    case 4:
                        status.activeInput = PlatformVersion.readInt(parcel, header);
                        break;
                    case 5:
                        status.applicationMetadata = PlatformVersion.readParcelable(parcel, header, f9.d_2.CREATOR);
                        break;
                    case 6:
                        status.standby = PlatformVersion.readInt(parcel, header);
                        break;
                    case 8:
                        status.level = PlatformVersion.readDouble(parcel, header);
                        break;
                    default:
                        PlatformVersion.skipUnknownField(parcel, header);
                        break;
                }
            }
            PlatformVersion.ensureAtEnd(parcel, end);
            return status;
        }

        @Override
        public DeviceStatus[] newArray(int size) {
            return new DeviceStatus[size];
        }
    };
}
