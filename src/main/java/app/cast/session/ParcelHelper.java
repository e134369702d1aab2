package app.cast.session;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Safe-parcel field reads under the names the Cast load request's creator uses; most hand on to
 * PlatformVersion.
 */
public final class ParcelHelper {

    public static int readObjectHeader(Parcel parcel) {
        return PlatformVersion.readObjectHeader(parcel);
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return PlatformVersion.readParcelable(parcel, header, creator);
    }

    /** Null when the field is empty. */
    public static Boolean readBooleanObject(Parcel parcel, int header) {
        return size(parcel, header) == 0 ? null : parcel.readInt() != 0;
    }

    public static long readLong(Parcel parcel, int header) {
        return PlatformVersion.readLongField(parcel, header);
    }

    public static double readDouble(Parcel parcel, int header) {
        return PlatformVersion.readDouble(parcel, header);
    }

    /** Null when the field is empty. */
    public static long[] readLongArray(Parcel parcel, int header) {
        int size = size(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        long[] values = parcel.createLongArray();
        parcel.setDataPosition(position + size);
        return values;
    }

    public static String readString(Parcel parcel, int header) {
        return PlatformVersion.readString(parcel, header);
    }

    public static void skipField(Parcel parcel, int header) {
        PlatformVersion.skipField(parcel, header);
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        PlatformVersion.ensureAtEnd(parcel, end);
    }

    /** The field's size: in the header's high half, or in the next int when that half is 0xFFFF. */
    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : parcel.readInt();
    }
}
