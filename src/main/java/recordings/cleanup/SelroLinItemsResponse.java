/*
 * A Gson-mapped list response, with JSON fields "total" and "data", that can also travel through
 * an Android Parcel. writeToParcel writes the total, a presence flag, the item count and then each
 * item's id. SelroLinItemsCreator reads the same values in the same order, so the two must change
 * together. The nested SelroLinItem carries one id string and its own creator, which the outer
 * creator calls once per item.
 */
package recordings.cleanup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.text.StringHelper;
import app.kotlin.internal.j;

public final
class SelroLinItemsResponse implements Parcelable {

    @SerializedName("total")
    private final int total;
    @SerializedName("data")
    private final List<SelroLinItem> data;
    public static final Parcelable.Creator<SelroLinItemsResponse> CREATOR = new SelroLinItemsCreator();

    public
    SelroLinItemsResponse(int total, List<SelroLinItem> data) {
        this.total = total;
        this.data = data;
    }

    public final int getTotal() {
        return this.total;
    }

    public final List<SelroLinItem> getData() {
        return this.data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof SelroLinItemsResponse)) {
            return false;
        } else {
            SelroLinItemsResponse other = (SelroLinItemsResponse) o;
            if (this.total != other.total) {
                return false;
            } else if (!j.V(this.data, other.data)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // A null list adds 0, so total 2 with no data hashes to 62. An empty list adds 1, the hash
        // code of any empty List, giving 63.
        int result = this.total * 31;
        List<SelroLinItem> list = this.data;
        return result + (list == null ? 0 : list.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("LdvrSelroLinItemsResponse(total=");
        builder.append(this.total);
        builder.append(", data=");
        builder.append(this.data);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        j.C(out, "out");
        // For total 5 with items A and B, this writes the ints 5, 1 and 2, then the strings "A"
        // and "B". A null list writes 5 and 0 and nothing more.
        out.writeInt(this.total);
        List<SelroLinItem> list = this.data;
        if (list == null) {
            // The 0 flag lets the reader restore null rather than an empty list.
            out.writeInt(0);
        } else {
            // writes the presence flag and the list size, then returns the list's iterator
            Iterator iterator = StringHelper.writeCountAndIterate(out, 1, list);
            while (iterator.hasNext()) {
                ((SelroLinItem) iterator.next()).writeToParcel(out, flags);
            }
        }
    }

    public static final
    class SelroLinItem implements Parcelable {

        @SerializedName("id")
        private final String id;
        public static final Parcelable.Creator<SelroLinItem> CREATOR = new SelroLinItemCreator();

        public
        SelroLinItem(String id) {
            j.C(id, "id");
            this.id = id;
        }

        public final String getId() {
            return this.id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof SelroLinItem)) {
                return false;
            } else {
                SelroLinItem other = (SelroLinItem) o;
                if (!j.V(this.id, other.id)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            return this.id.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder builder = StringHelper.newBuilder("LdvrSelroLinItemResponse(id=");
            builder.append(this.id);
            builder.append(')');
            return builder.toString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            j.C(out, "out");
            // Writes the id alone, so each item takes exactly one string in the outer stream.
            out.writeString(this.id);
        }


        public static final
        class SelroLinItemCreator implements Parcelable.Creator<SelroLinItem> {

            @Override
            public SelroLinItem createFromParcel(Parcel parcel) {
                j.C(parcel, "parcel");
                // Rebuilds each item from the next string in the parcel, so the outer loop
                // advances one string per item.
                return new SelroLinItem(parcel.readString());
            }

            @Override
            public SelroLinItem[] newArray(int size) {
                return new SelroLinItem[size];
            }
        }
    }


    public static final
    class SelroLinItemsCreator implements Parcelable.Creator<SelroLinItemsResponse> {

        @Override
        public SelroLinItemsResponse createFromParcel(Parcel parcel) {
            j.C(parcel, "parcel");

            ArrayList<SelroLinItem> items;
            // Reads must follow writeToParcel's order: the total first, then the flag, then the
            // count.
            int total = parcel.readInt();
            // Any nonzero flag counts as present. writeToParcel writes 1 through the helper, per
            // its comment.
            if (parcel.readInt() == 0) {
                items = null;
            } else {
                int remaining;
                // The count both sizes the ArrayList and counts down the reads. A count of 0 gives
                // an empty list, which stays distinct from the null case.
                for (items = new ArrayList<>(remaining = parcel.readInt()); remaining != 0; --remaining) {
                    items.add(SelroLinItem.CREATOR.createFromParcel(parcel));
                }

            }

            return new SelroLinItemsResponse(total, items);
        }

        @Override
        public SelroLinItemsResponse[] newArray(int size) {
            return new SelroLinItemsResponse[size];
        }
    }
}
