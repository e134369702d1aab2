package cast;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.session.PlatformVersion;

/**
 * AdBreakStatus's parcel creator: reads back the tagged fields 2 to 6 its writeToParcel writes;
 * unknown fields are skipped.
 */
public final class RequestHandler implements Parcelable.Creator<AdBreakStatus> {

    @Override
    public AdBreakStatus createFromParcel(Parcel parcel) {
        int end = PlatformVersion.readObjectHeader(parcel);
        long currentBreakTime = 0L;
        long currentBreakClipTime = 0L;
        String breakId = null;
        String breakClipId = null;
        long whenSkippable = 0L;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (header & 0xFFFF) {
                case 2:
                    currentBreakTime = PlatformVersion.readLongField(parcel, header);
                    break;
                case 3:
                    currentBreakClipTime = PlatformVersion.readLongField(parcel, header);
                    break;
                case 4:
                    breakId = PlatformVersion.readString(parcel, header);
                    break;
                case 5:
                    breakClipId = PlatformVersion.readString(parcel, header);
                    break;
                case 6:
                    whenSkippable = PlatformVersion.readLongField(parcel, header);
                    break;
                default:
                    PlatformVersion.skipField(parcel, header);
            }
        }
        PlatformVersion.ensureAtEnd(parcel, end);
        return new AdBreakStatus(currentBreakTime, currentBreakClipTime, breakId, breakClipId, whenSkippable);
    }

    @Override
    public AdBreakStatus[] newArray(int size) {
        return new AdBreakStatus[size];
    }
}
