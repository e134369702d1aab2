/*
 * Holds the list of RentProgram objects that Gson maps from the "programs" JSON key, and carries
 * that list through an Android Parcel. In the parcel, a leading int 0 stands for a null list.
 * Otherwise a nonzero flag and a count come first, then each program in RentProgram's own format,
 * and createFromParcel reads them back in that order. equals and hashCode depend only on the list,
 * and a null list hashes to 0.
 */
package app.rent.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.kotlin.internal.Checks;
import app.util.text.StringHelper;

public final class RentItemsResponse implements Parcelable {
    @SerializedName("programs")
    private final List<RentProgram> programs;

    public static final Creator<RentItemsResponse> CREATOR = new RentItemsResponseCreator();

    public RentItemsResponse(List<RentProgram> list) {
        this.programs = list;
    }

    public final List<RentProgram> getPrograms() {
        return this.programs;
    }

    private static final class RentItemsResponseCreator implements Creator {
        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            ArrayList arrayList;
            Checks.checkNotNull(parcel, "parcel");
            // A flag of 0 gives a null list, kept distinct from an empty one.
            if (parcel.readInt() == 0) {
                arrayList = null;
            } else {
                int readInt = parcel.readInt();
                arrayList = new ArrayList(readInt);
                int i = 0;
                // Reads programs until the index returned by readIntoList reaches the count, so a
                // count of 0 yields an empty list rather than null.
                while (i != readInt) {
                    i = StringHelper.readIntoList(RentProgram.CREATOR, parcel, arrayList, i, 1);
                }
            }
            return new RentItemsResponse(arrayList);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            return new RentItemsResponse[i];
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RentItemsResponse)) {
            return false;
        }
        RentItemsResponse rentItemsResponse = (RentItemsResponse) obj;
        return Checks.areEqual(this.programs, rentItemsResponse.programs);
    }

    public int hashCode() {
        List<RentProgram> list = this.programs;
        if (list == null) {
            return 0;
        }
        return list.hashCode();
    }

    public String toString() {
        // The printed prefix is GoScreenServiceRentItemsResponse and the list is labelled sources,
        // not programs.
        return StringHelper.appendListChar(StringHelper.newBuilder("GoScreenServiceRentItemsResponse(sources="), this.programs, ')');
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Checks.checkNotNull(parcel, "out");
        List<RentProgram> list = this.programs;
        if (list == null) {
            parcel.writeInt(0);
            return;
        }
        // writeCountAndIterate must write the nonzero flag and the count that createFromParcel
        // reads before the elements.
        Iterator<RentProgram> iterator = StringHelper.writeCountAndIterate(parcel, 1, list);
        while (iterator.hasNext()) {
            iterator.next().writeToParcel(parcel, i);
        }
    }
}
