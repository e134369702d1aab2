package cast;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.session.PlatformVersion;

/**
 * Reads an AdBreakClip back from the tagged fields 2 to 8 its writeToParcel writes; unknown fields
 * are skipped.
 */
public final class AdBreakClipCreator implements Parcelable.Creator<AdBreakClip> {

    @Override
    public AdBreakClip createFromParcel(Parcel parcel) {
        int end = PlatformVersion.readObjectHeader(parcel);
        long position = 0L;
        String id = null;
        long duration = 0L;
        boolean isWatched = false;
        String[] breakClipIds = null;
        boolean isEmbedded = false;
        boolean expanded = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (header & 0xFFFF) {
                case 2:
                    position = PlatformVersion.readLongField(parcel, header);
                    break;
                case 3:
                    id = PlatformVersion.readString(parcel, header);
                    break;
                case 4:
                    duration = PlatformVersion.readLongField(parcel, header);
                    break;
                case 5:
                    isWatched = PlatformVersion.readBoolean(parcel, header);
                    break;
                case 6:
                    breakClipIds = PlatformVersion.readStringArray(parcel, header);
                    break;
                case 7:
                    isEmbedded = PlatformVersion.readBoolean(parcel, header);
                    break;
                case 8:
                    expanded = PlatformVersion.readBoolean(parcel, header);
                    break;
                default:
                    PlatformVersion.skipField(parcel, header);
            }
        }
        PlatformVersion.ensureAtEnd(parcel, end);
        return new AdBreakClip(position, id, duration, isWatched, breakClipIds, isEmbedded, expanded);
    }

    @Override
    public AdBreakClip[] newArray(int size) {
        return new AdBreakClip[size];
    }
}
