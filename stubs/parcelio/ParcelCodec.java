// Stand-in for Play services' SafeParcelReader/SafeParcelWriter under the name the app's credentials models use;
// hands on to the app's own reader and writer of that format, app.cast.session.PlatformVersion.
package parcelio;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.session.PlatformVersion;

import java.util.ArrayList;

public final class ParcelCodec {
    private ParcelCodec() {
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        return PlatformVersion.checkNotNull(reference, errorMessage);
    }

    public static int validateObjectHeader(Parcel parcel) {
        return PlatformVersion.validateObjectHeader(parcel);
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        PlatformVersion.ensureAtEnd(parcel, end);
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        PlatformVersion.skipUnknownField(parcel, header);
    }

    public static String createString(Parcel parcel, int header) {
        return PlatformVersion.createString(parcel, header);
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return PlatformVersion.readBoolean(parcel, header);
    }

    public static int readInt(Parcel parcel, int header) {
        return PlatformVersion.readInt(parcel, header);
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return PlatformVersion.readParcelable(parcel, header, creator);
    }

    public static <T> ArrayList<T> createTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return PlatformVersion.readTypedListField(parcel, header, creator);
    }

    public static String[] createStringArray(Parcel parcel, int header) {
        int size = (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : parcel.readInt();
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String[] value = parcel.createStringArray();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static int beginVariableData(Parcel parcel, int id) {
        return PlatformVersion.beginHeader(parcel, id);
    }

    public static void finishVariableData(Parcel parcel, int start) {
        PlatformVersion.endObjectHeader(parcel, start);
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        PlatformVersion.writeHeader(parcel, id, size);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        PlatformVersion.writeString(parcel, id, value, writeNull);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        PlatformVersion.writeParcelable(parcel, id, value, flags, writeNull);
    }
}
