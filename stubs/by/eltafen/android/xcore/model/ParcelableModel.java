// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

/** Base of parcelable gson responses, with helpers that write ContentValues (and arrays of them), nulls included. */
public abstract class ParcelableModel implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    public static void writeContentValues(Parcel dest, ContentValues values) {
        dest.writeParcelable(values, 0);
    }

    public static ContentValues readContentValues(Parcel in) {
        return in.readParcelable(ContentValues.class.getClassLoader());
    }

    public static void writeContentValuesArray(Parcel dest, ContentValues[] values) {
        dest.writeTypedArray(values, 0);
    }

    public static ContentValues[] readContentValuesArray(Parcel in) {
        return in.createTypedArray(ContentValues.CREATOR);
    }
}
