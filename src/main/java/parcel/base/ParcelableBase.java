/*
 * Parcelable base that fixes describeContents at zero for all subclasses.
 */
package parcel.base;

import android.os.Parcelable;

abstract public class ParcelableBase implements Parcelable {
    @Override
    final public int describeContents() {
        return 0;
    }
}
