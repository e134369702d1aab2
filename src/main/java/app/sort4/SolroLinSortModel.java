/*
 * Parcelable pair of a Sorting value and a name string, with value equality over both. It is
 * parcelled as two strings, the enum constant's name followed by the name, and the creator
 * rebuilds it in the same order.
 */
package app.sort4;

import android.os.Parcel;
import android.os.Parcelable;

import app.movies.Sorting;
import app.util.text.StringHelper;

import app.kotlin.internal.j;

public final class SolroLinSortModel implements Parcelable {
    public static final Parcelable.Creator<SolroLinSortModel> CREATOR;

    static {
        final class SortModelCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                j.C(parcel, "parcel");
                // Java evaluates arguments left to right, so the type string is read before the
                // name, matching writeToParcel. Sorting.valueOf throws IllegalArgumentException
                // for an unknown constant name and NullPointerException for a null string.
                return new SolroLinSortModel(Sorting.valueOf(parcel.readString()), parcel.readString());
            }

            @Override
            public Object[] newArray(int i) {
                return new SolroLinSortModel[i];
            }
        }
        CREATOR = new SortModelCreator();
    }

    public final String name;
    public final Sorting type;

    public SolroLinSortModel(Sorting sort, String name) {
        j.C(sort, "type");
        j.C(name, "name");
        type = sort;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SolroLinSortModel)) {
            return false;
        }
        SolroLinSortModel another = (SolroLinSortModel) other;
        if (type != another.type) {
            return false;
        }
        if (!j.V(name, another.name)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Enum hashCode is identity-based, so this value can differ between processes even though
        // equals gives the same result.
        int hash = type.hashCode() * 31;
        return hash + name.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("SolroLinSortModel(type=");
        sb.append(type);
        sb.append(", name=");
        return StringHelper.appendStringChar(sb, name, ')');
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        j.C(parcel, "out");
        // Writing name() rather than the ordinal means that renaming a Sorting constant breaks
        // reading parcels written before the rename, while reordering constants does not.
        parcel.writeString(type.name());
        parcel.writeString(name);
    }
}
