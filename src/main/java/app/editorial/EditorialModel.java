/*
 * Parcelable value that pairs an editorial's title and stored item count with its list of
 * EditorialItem rows. EditorialLoader builds one from the database and another after the bookmark
 * merge. Equality and hashing cover all three fields, and the list is compared element by element.
 */
package app.editorial;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.StringHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EditorialModel implements Parcelable {
    /**
     * This is the stored ITEM_COUNT. Nothing here ties it to the size of jalneRo.
     */
    public final int itemCount;
    public final String title;
    public final List<EditorialItem> jalneRo;

    public EditorialModel(int itemCount, String title, List<EditorialItem> jalneRo) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(jalneRo, "jalneRo");
        this.itemCount = itemCount;
        this.title = title;
        this.jalneRo = jalneRo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditorialModel)) {
            return false;
        }
        EditorialModel other = (EditorialModel) obj;
        if (itemCount != other.itemCount) {
            return false;
        }
        if (!Intrinsics.areEqual(title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(jalneRo, other.jalneRo)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = itemCount;
        // Uses the same 31-fold as EditorialItem. For example, itemCount 2 and a title hash of 5
        // give (2*31+5)*31 = 2077 before the list hash is added.
        int result2 = ((result * 31) + title.hashCode()) * 31;
        return result2 + jalneRo.hashCode();

    }

    @Override
    public String toString() {
        return "EditorialModel(itemCount=" + itemCount + ", title=" + title + ", jalneRo=" + jalneRo + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The parcel layout is itemCount, title, list size, then each item's own fields;
        // createFromParcel reads them in exactly this order.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(itemCount);
        out.writeString(title);
        // writes the list size before handing out the iterator
        Iterator iterator = StringHelper.writeSizeAndIterate(jalneRo, out);

        while (iterator.hasNext()) {
            EditorialItem item = (EditorialItem) iterator.next();
            // Items are written inline with the same flags rather than as nested parcelables, so
            // CREATOR must read them with EditorialItem.CREATOR directly.
            item.writeToParcel(out, flags);
        }

    }

    public static final Parcelable.Creator<EditorialModel> CREATOR = new Parcelable.Creator<EditorialModel>() {
        @Override
        public EditorialModel createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            int itemCount = in.readInt();
            // A null title read back fails the constructor's non-null check.
            String title = in.readString();
            int size = in.readInt();
            ArrayList<EditorialItem> jalneRo = new ArrayList<>(size);

            // Reads exactly size items, using the count written just before them; for an empty
            // list the loop does nothing.
            for (int i = 0; i != size; ++i) {
                jalneRo.add(EditorialItem.CREATOR.createFromParcel(in));
            }

            return new EditorialModel(itemCount, title, jalneRo);
        }

        @Override
        public EditorialModel[] newArray(int size) {
            return new EditorialModel[size];
        }
    };

}
