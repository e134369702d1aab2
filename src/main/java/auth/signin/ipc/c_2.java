package auth.signin.ipc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app's copy of Play services' binder parcel helper: a parcelable argument is written as a
 * presence int (0 for null) followed by the object itself.
 */
public final class c_2 {

    public static <T extends Parcelable> T V(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
