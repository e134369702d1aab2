/*
 * Rebuilds an ErrorParcel from a parcel by reading tagged fields up to the end position taken from
 * the object header. It keeps the namespace, code and description, and hands any other field to
 * skipUnknownField.
 */
package app.cast.session2;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.session.PlatformVersion;

public final class ErrorParcelCreator implements Parcelable.Creator {

    /**
     * Creates an ErrorParcel instance from the parcel data.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {

        int endPosition;
        String namespace;
        String description;
        int code;

        endPosition = PlatformVersion.validateObjectHeader(parcel);

        namespace = null;
        description = null;
        code = 0;
        int fieldHeader;
        int fieldId;

        while (parcel.dataPosition() < endPosition) {
            fieldHeader = parcel.readInt();
            // The low 16 bits of each header pick the field, and the whole header is passed on so
            // the helper can read the value.
            fieldId = 0xFFFF & fieldHeader;

            switch (fieldId) {
                case 2:
                    namespace = PlatformVersion.createString(parcel, fieldHeader);
                    break;
                case 3:
                    code = PlatformVersion.readInt(parcel, fieldHeader);
                    break;
                case 4:
                    description = PlatformVersion.createString(parcel, fieldHeader);
                    break;
                default:
                    PlatformVersion.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        PlatformVersion.ensureAtEnd(parcel, endPosition);

        return new ErrorParcel(namespace, code, description);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ErrorParcel[size];
    }
}
