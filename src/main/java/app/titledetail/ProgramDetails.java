/*
 * Wraps the optional list of source entries of a title detail response and makes it parcelable.
 * Each entry is written through its own writeToParcel and rebuilt through its creator, and the
 * reader treats a leading 0 as a null list.
 */
package app.titledetail;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

public final class ProgramDetails implements Parcelable {

    @SerializedName("sources")
    private final List<TitleDetailSourceInfo> sources;
    public static final Parcelable.Creator<ProgramDetails> CREATOR = new ProgramDetailsCreator();

    public ProgramDetails(List<TitleDetailSourceInfo> sources) {
        this.sources = sources;
    }

    /**
     * Returns the stored list reference directly, so callers get the same instance the object
     * holds.
     */
    public final List<TitleDetailSourceInfo> getSources() {
        return this.sources;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ProgramDetails) {
            return Intrinsics.areEqual(this.sources, ((ProgramDetails) other).sources);
        }
        return false;
    }

    public int hashCode() {
        List<TitleDetailSourceInfo> list = this.sources;
        return list == null ? 0 : list.hashCode();
    }

    public String toString() {
        StringBuilder stringBuilder = StringHelper.newBuilder("ProgramDetails(sources=");
        return StringHelper.appendListChar(stringBuilder, this.sources, ')');
    }

    /**
     * A null list is written as a single 0. Otherwise the helper gets the flag value 1 and the
     * list, and the iterator it returns drives the writing of every entry in order.
     */
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        List<TitleDetailSourceInfo> list = this.sources;
        if (list == null) {
            out.writeInt(0);
        } else {
            Iterator iterator = StringHelper.writeCountAndIterate(out, 1, list);
            while (iterator.hasNext()) {
                ((TitleDetailSourceInfo) iterator.next()).writeToParcel(out, flags);
            }
        }
    }

    private static final class ProgramDetailsCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel in) {
            ArrayList arrayList;
            Intrinsics.checkNotNullParameter(in, "parcel");
            if (in.readInt() == 0) {
                arrayList = null;
            } else {
                // The element count follows the flag, and the list is presized to it.
                int readInt = in.readInt();
                arrayList = new ArrayList(readInt);
                // The loop body is empty: the update step calls readIntoList, and the loop ends
                // once the index it returns equals the count read above.
                for (int i = 0; i != readInt; i = StringHelper.readIntoList(TitleDetailSourceInfo.CREATOR, in, arrayList, i, 1)) {
                }
            }
            return new ProgramDetails(arrayList);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            return new ProgramDetails[i];
        }
    }
}
