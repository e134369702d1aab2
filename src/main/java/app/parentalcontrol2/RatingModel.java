/*
 * Immutable pair of a rating string and its order, compared by value and passed between Android
 * components as a Parcelable. Its parcel layout is the rating string followed by the order int.
 */
package app.parentalcontrol2;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.StringHelper;

import app.kotlin.internal.j;

public final class RatingModel implements Parcelable {
    public final String rating;
    public final int order;

    public RatingModel(String rating, int order) {
        super();
        this.rating = rating;
        this.order = order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RatingModel)) return false;
        RatingModel that = (RatingModel) other;
        if (!j.V(this.rating, that.rating)) return false;
        return this.order == that.order;
    }

    @Override
    public int hashCode() {
        // A null rating hashes as 0, so RatingModel(null, 3) hashes to 3. A rating whose string
        // hash is h and whose order is 2 hashes to h times 31 plus 2.
        return (this.rating == null ? 0 : this.rating.hashCode()) * 31 + this.order;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("RatingModel(rating=").append((Object) this.rating).append(", order=");
        return StringHelper.appendIntChar(sb, this.order, ')');
    }

    public static final Parcelable.Creator<RatingModel> CREATOR = new RatingModelCreator();

    private static final class RatingModelCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            j.C(parcel, "parcel");
            // rating is read before order, in the same order writeToParcel writes them. Changing
            // the order on either side alone would misread the parcel.
            return new RatingModel(parcel.readString(), parcel.readInt());
        }

        @Override
        public Object[] newArray(int size) {
            return new RatingModel[size];
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        j.C(out, "out");
        out.writeString(this.rating);
        out.writeInt(this.order);
    }
}
