/*
 * Holds the optional list of alternative sources for a title and exposes only the entries that
 * AvailableSource reports as having playable content. The raw list is kept for equality, hashing,
 * text and parceling, so filtering runs on every getAvailableSources call rather than at
 * construction. Parceling follows the same scheme as ProgramDetails: a presence flag, then each
 * entry through AvailableSource's own parcel code.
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

public final class TitleAlsoAvailableOnResponse implements Parcelable {

    @SerializedName("sources")
    private final List<AvailableSource> sources;
    public static final Parcelable.Creator<TitleAlsoAvailableOnResponse> CREATOR = new TitleAlsoCreator();

    public TitleAlsoAvailableOnResponse(List<AvailableSource> sources) {
        this.sources = sources;
    }

    /**
     * Builds a new list on each call and keeps entries in their original order. A null list
     * returns null, while an empty list, or one with no playable entry, returns an empty list. For
     * example, a VOD entry with a content id plus a Linear entry with no event id yields a
     * one-element list.
     */
    public final List<AvailableSource> getAvailableSources() {
        List<AvailableSource> filtered;
        List<AvailableSource> list = this.sources;
        if (list == null) {
            filtered = null;
        } else {
            filtered = new ArrayList();
            for (AvailableSource element : list) {
                if (element.hasPlayableContent()) {
                    filtered.add(element);
                }
            }
        }
        return filtered;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof TitleAlsoAvailableOnResponse) {
            return Intrinsics.areEqual(this.sources, ((TitleAlsoAvailableOnResponse) other).sources);
        }
        return false;
    }

    public int hashCode() {
        List<AvailableSource> list = this.sources;
        return list == null ? 0 : list.hashCode();
    }

    public String toString() {
        StringBuilder stringBuilder = StringHelper.newBuilder("TitleAlsoAvailableOnResponse(sources=");
        return StringHelper.appendListChar(stringBuilder, this.sources, ')');
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        List<AvailableSource> list = this.sources;
        if (list == null) {
            out.writeInt(0);
        } else {
            Iterator iterator = StringHelper.writeCountAndIterate(out, 1, list);
            while (iterator.hasNext()) {
                ((AvailableSource) iterator.next()).writeToParcel(out, flags);
            }
        }
    }

    public static final class TitleAlsoCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel in) {
            ArrayList arrayList;
            Intrinsics.checkNotNullParameter(in, "parcel");
            if (in.readInt() == 0) {
                arrayList = null;
            } else {
                int readInt = in.readInt();
                arrayList = new ArrayList(readInt);
                // The reader expects a nonzero flag and then an element count, and stops when
                // readIntoList returns an index equal to that count.
                for (int i = 0; i != readInt; i = StringHelper.readIntoList(AvailableSource.CREATOR, in, arrayList, i, 1)) {
                }
            }
            return new TitleAlsoAvailableOnResponse(arrayList);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            return new TitleAlsoAvailableOnResponse[i];
        }
    }
}
