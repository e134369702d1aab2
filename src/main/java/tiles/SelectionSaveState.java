/*
 * Parcelable snapshot of an edit session: whether edit mode is on, plus the selected and swiped
 * item sets. writeToParcel writes the flag as an int, then each set as a size followed by its
 * items via writeValue. SelectionSaveStateCreator reads the same fields in the same order into
 * LinkedHashSets, so item order survives, and items must be types that Parcel.writeValue accepts.
 * equals and hashCode use all three fields.
 */
package tiles;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SelectionSaveState<T> implements Parcelable {

    public final boolean isInEditMode;
    public final Set<T> selectedItems;
    public final Set<T> swipedItems;

    public SelectionSaveState(boolean isInEditMode, Set<? extends T> selectedItems, Set<? extends T> swipedItems) {
        Intrinsics.checkNotNullParameter(selectedItems, "selectedItems");
        Intrinsics.checkNotNullParameter(swipedItems, "swipedItems");
        this.isInEditMode = isInEditMode;
        // The sets are stored by reference, so later changes to the caller's sets show through
        // this object.
        this.selectedItems = (Set) selectedItems;
        this.swipedItems = (Set) swipedItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        else if (!(other instanceof SelectionSaveState)) return false;
        else {
            SelectionSaveState savedFutureGroup = (SelectionSaveState) other;
            if (this.isInEditMode != savedFutureGroup.isInEditMode) {
                return false;
            } else if (!Intrinsics.areEqual(this.selectedItems, savedFutureGroup.selectedItems)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.swipedItems, savedFutureGroup.swipedItems);
            }
        }
    }

    @Override
    public int hashCode() {
        // The flag contributes 1 or 0, then each set's hash is folded in with the multiplier 31.
        // With edit mode on, the result is (31 + selectedHash) * 31 + swipedHash, in int
        // arithmetic that may wrap.
        int result = this.isInEditMode ? 1 : 0;
        if (result != 0) {
            result = 1;
        }

        result = (result * 31 + this.selectedItems.hashCode()) * 31 + this.swipedItems.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SavedFragmentSaveState(isInEditMode=" + this.isInEditMode + ", selectedItems=" + this.selectedItems + ", swipedItems=" + this.swipedItems + ')';
    }

    public static final class SelectionSaveStateCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads must mirror writeToParcel: the flag, the selected size and items, then the
            // swiped size and items. A change on one side must be made on the other.
            boolean inEditMode = parcel.readInt() != 0;
            int selectedItemsSize = parcel.readInt();

            Set<Object> selectedItems = new LinkedHashSet<>(selectedItemsSize);
            int selectedIndex = 0;

            // Reads exactly the stored count of values. The class loader of SelectionSaveState
            // resolves any Parcelable or Serializable items.
            while(selectedIndex != selectedItemsSize) {
                ++selectedIndex;
                selectedItems.add(parcel.readValue(SelectionSaveState.class.getClassLoader()));
            }

            int swipedItemsSize = parcel.readInt();

            Set<Object> swipedItems = new LinkedHashSet<>(swipedItemsSize);
            int swipedIndex = 0;
            while(swipedIndex != swipedItemsSize) {
                ++swipedIndex;
                swipedItems.add(parcel.readValue(SelectionSaveState.class.getClassLoader()));
            }

            return new SelectionSaveState(inEditMode, selectedItems, swipedItems);
        }

        @Override
        public Object[] newArray(int size) {
            return new SelectionSaveState[size];
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The boolean is written as 1 or 0; the reader treats any non-zero int as true.
        out.writeInt(this.isInEditMode ? 1 : 0);
        Set set = this.selectedItems;
        out.writeInt(set.size());
        Iterator
        iterator = set.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            out.writeValue(item);
        }

        set = this.swipedItems;
        out.writeInt(set.size());
        iterator = set.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            out.writeValue(item);
        }

    }

    static {
        Creator creator = new SelectionSaveStateCreator();
        // Android rebuilds this class from a Parcel through a public static field named exactly
        // CREATOR.
        CREATOR = creator;
    }

    public static final Creator CREATOR;
}
