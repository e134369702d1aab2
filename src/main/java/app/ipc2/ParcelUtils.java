/*
 * Binder parcel helpers: an interface goes out as its binder or as a null binder, and an optional
 * parcelable comes in as an int flag followed, unless the flag equals NULL_FLAG, by the creator's
 * data.
 */
package app.ipc2;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {
    public static final int NULL_FLAG;

    static {
        ParcelUtils.class.getClassLoader();
        NULL_FLAG = 0;
    }


    public static void writeStrongInterface(Parcel parcel, IInterface remote) {
        if (remote != null) {
            parcel.writeStrongBinder(remote.asBinder());
        } else {
            parcel.writeStrongBinder(null);
        }
    }

    public static <T extends Parcelable> T readNullableParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // A flag of 0 returns null without reading anything more.
        if (parcel.readInt() == NULL_FLAG) {
            return null;
        } else {
            return creator.createFromParcel(parcel);
        }
    }
}
