/*
 * Parcelable holder for a list of sort models plus a preselected index. writeToParcel writes the
 * index, hands the list to StringHelper.writeSizeAndIterate, then writes each model it yields. The
 * creator reads the index, an int count and that many models through SolroLinSortModel.CREATOR.
 * Both sides must keep this field order in step.
 */
package app.sort4;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.StringHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.kotlin.internal.j;
import kotlin.collections.EmptyList;

public final class SolroLinSortList implements Parcelable {
    public static final Parcelable.Creator<SolroLinSortList> CREATOR;

    static {
        final class SortListCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                j.C(parcel, "parcel");
                int preselectedPosition = parcel.readInt();
                // A count of 0 leaves the list empty; a negative count makes the ArrayList
                // constructor throw IllegalArgumentException.
                int size = parcel.readInt();
                ArrayList<SolroLinSortModel> sorts = new ArrayList<>(size);
                // Each step reads one model into the list and returns the next index.
                for (int i = 0; i != size; i = StringHelper.readIntoList(SolroLinSortModel.CREATOR, parcel, sorts, i, 1)) {}
                return new SolroLinSortList(preselectedPosition, sorts);
            }

            @Override
            public Object[] newArray(int i) {
                return new SolroLinSortList[i];
            }
        }
        CREATOR = new SortListCreator();
    }
    /**
     * Index into sorts. It is -1 from the no-arg constructor and is not checked against the list
     * size.
     */
    public final int preselectedPosition;
    public final List<SolroLinSortModel> sorts;

    public SolroLinSortList(int preselectedPosition, List<SolroLinSortModel> sorts) {
        j.C(sorts, "sorts");
        this.preselectedPosition = preselectedPosition;
        this.sorts = sorts;
    }

    public SolroLinSortList() {
        // Position -1 with the shared EmptyList.INSTANCE list.
        this(-1, EmptyList.INSTANCE);
    }

    @Override
    public int describeContents() {
        // 0 means the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SolroLinSortList)) {
            return false;
        }
        SolroLinSortList another = (SolroLinSortList) other;
        if (preselectedPosition != another.preselectedPosition) {
            return false;
        }
        if (!j.V(sorts, another.sorts)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: position 2 and a list whose hash is 7 give 2 * 31 + 7 = 69.
        int hash = preselectedPosition * 31;
        return hash + sorts.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("SolroLinSortList(preselectedPosition=");
        sb.append(preselectedPosition);
        sb.append(", sorts=");
        return StringHelper.appendListChar(sb, sorts, ')');
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        j.C(parcel, "out");
        parcel.writeInt(preselectedPosition);
        // The creator reads the count as the int right after the position, so this helper call
        // must write it before any model.
        Iterator writeSizeAndIterate = StringHelper.writeSizeAndIterate(sorts, parcel);
        while (writeSizeAndIterate.hasNext()) {
            ((SolroLinSortModel) writeSizeAndIterate.next()).writeToParcel(parcel, flags);
        }
    }
}
