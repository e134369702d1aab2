/*
 * Immutable group of ratings with a name, a display order and a visibility flag, passed between
 * Android components as a Parcelable. The parcel layout is: the name, the rating count, each
 * rating in RatingModel's own layout, the order, and finally visible as an int. createFromParcel
 * reads exactly what writeToParcel writes, so the two must change together.
 */
package app.parentalcontrol2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.text.StringHelper;

import app.kotlin.internal.j;

public final class GroupModel implements Parcelable {
    public final String name;

    public final List<RatingModel> ratings;

    public final int order;
    public final boolean visible;

    @Override
    public int describeContents() {
        return 0;
    }

    public GroupModel(String name, List<RatingModel> ratings, int order, boolean visible) {
        super();
        // ratings goes through j.C, while name may be null. The list is stored by reference, so
        // later changes to it show in this model and in its hash.
        j.C(ratings, "ratings");
        this.name = name;
        this.ratings = ratings;
        this.order = order;
        this.visible = visible;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GroupModel)) return false;
        GroupModel that = (GroupModel) other;
        if (!j.V(this.name, that.name)) return false;
        if (!j.V(this.ratings, that.ratings)) return false;
        if (this.order != that.order) {
            return false;
        }
        return this.visible == that.visible;
    }

    @Override
    public int hashCode() {
        int result = (this.name == null ? 0 : this.name.hashCode()) * 31;
        result = (StringHelper.hashListScaled(this.ratings, result, 31) + this.order) * 31;
        return result + (this.visible ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("GroupModel(name=");
        sb.append((Object) this.name).append(", ratings=").append(this.ratings).append(", order=").append(this.order);
        sb.append(", isVisible=");
        return StringHelper.appendBooleanChar(sb, this.visible, ')');
    }

    public static final Creator<GroupModel> CREATOR = new GroupModelCreator();

    private static final class GroupModelCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            j.C(parcel, "parcel");
            String nameValue = parcel.readString();
            // A negative count makes the ArrayList constructor throw IllegalArgumentException
            // before the read loop starts.
            int size = parcel.readInt();
            ArrayList<RatingModel> ratingList = new ArrayList<>(size);
            // each step reads one rating into the list and returns the next index
            for (int i = 0; i != size; i = StringHelper.readIntoList(RatingModel.CREATOR, parcel, ratingList, i, 1)) {
            }
            int order = parcel.readInt();
            // visible is read last, and any nonzero int counts as true, which matches the 1 or 0
            // that writeToParcel writes.
            return new GroupModel(nameValue, ratingList, order, parcel.readInt() != 0);
        }

        @Override
        public Object[] newArray(int size) {
            return new GroupModel[size];
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        j.C(out, "out");
        out.writeString(this.name);
        // The reader expects the rating count as an int right after the name, before the ratings
        // themselves.
        Iterator iterator = StringHelper.writeSizeAndIterate(this.ratings, out);
        while (iterator.hasNext()) {
            ((RatingModel) iterator.next()).writeToParcel(out, flags);
        }
        out.writeInt(this.order);
        out.writeInt(this.visible ? 1 : 0);
    }
}
