/*
 * Parcelable snapshot of the recordings screen: the item selection state, the selected recording
 * state, the sort order and whether a PIN request is pending. writeToParcel and the creator must
 * agree on order: the selection parcelable, two enum names as strings, then the flag as an int.
 * equals and hashCode cover all four fields, so snapshots with equal parts compare equal.
 */
package app.recordings.ui;

import android.os.Parcel;
import android.os.Parcelable;

import app.dvr.ndvr.SortOrder;
import tiles.SelectionSaveState;
import dvr.recording.DvrRecordingItem;

import com.ralrevex.orionandroid.model.dvr.RecordingState;

public final class DvrFragmentSaveState implements Parcelable {
    public static final Creator<DvrFragmentSaveState> CREATOR = new DvrFragmentSaveStateCreator();
    public final boolean isPinRequesting;
    public final SelectionSaveState<DvrRecordingItem> items;
    public final RecordingState selectedState;
    public final SortOrder sortOption;

    /**
     * Rebuilds a state in the order writeToParcel wrote it. Enum fields are restored with valueOf,
     * which throws IllegalArgumentException if a stored name matches no constant. Any non-zero int
     * reads back as a true flag.
     */
    private static final class DvrFragmentSaveStateCreator implements Parcelable.Creator<DvrFragmentSaveState> {
        @Override
        public DvrFragmentSaveState createFromParcel(Parcel parcel) {
            rf0.Intrinsics.C(parcel, "parcel");
            // The selection is read with this class's class loader so its parcelable type can be
            // resolved.
            return new DvrFragmentSaveState((SelectionSaveState) parcel.readParcelable(DvrFragmentSaveState.class.getClassLoader()),
                    RecordingState.valueOf(parcel.readString()), SortOrder.valueOf(parcel.readString()),
                    parcel.readInt() != 0);
        }

        @Override
        public DvrFragmentSaveState[] newArray(int size) {
            return new DvrFragmentSaveState[size];
        }
    }


    public DvrFragmentSaveState(SelectionSaveState<DvrRecordingItem> dvrRecordingItemState, RecordingState selectedRecordingState, SortOrder selectedRecordingSortOption, boolean isPinRequesting) {
        rf0.Intrinsics.C(dvrRecordingItemState, "dvrRecordingItemState");
        rf0.Intrinsics.C(selectedRecordingState, "selectedRecordingState");
        rf0.Intrinsics.C(selectedRecordingSortOption, "selectedRecordingSortOption");
        this.items = dvrRecordingItemState;
        this.selectedState = selectedRecordingState;
        this.sortOption = selectedRecordingSortOption;
        this.isPinRequesting = isPinRequesting;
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
        if (!(other instanceof DvrFragmentSaveState)) {
            return false;
        }
        DvrFragmentSaveState state = (DvrFragmentSaveState) other;
        if (!rf0.Intrinsics.areEqual(this.items, state.items)) {
            return false;
        }
        // Enum fields are compared by identity, which is equality for enum constants.
        if (this.selectedState != state.selectedState) {
            return false;
        }
        if (this.sortOption != state.sortOption) {
            return false;
        }
        return this.isPinRequesting == state.isPinRequesting;
    }

    @Override
    public int hashCode() {
        // Combines fields with multiplier 31: ((items*31 + state)*31 + sort)*31 + flag, with the
        // flag counted as 1 or 0. For example, hashes 1, 2 and 3 give ((31+2)*31+3)*31 = 31806,
        // plus 1 when a PIN request is pending. Int overflow simply wraps.
        int hash = this.items.hashCode() * 31;
        hash = (hash + this.selectedState.hashCode()) * 31;
        hash = (hash + this.sortOption.hashCode()) * 31;
        boolean z = this.isPinRequesting;
        if (z) {
            z = true;
        }
        return hash + (z ? 1 : z ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DvrFragmentSaveState(dvrRecordingItemState=");
        sb.append(this.items);
        sb.append(", selectedRecordingState=");
        sb.append(this.selectedState);
        sb.append(", selectedRecordingSortOption=");
        sb.append(this.sortOption);
        sb.append(", isPinRequesting=");
        sb.append(this.isPinRequesting);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        rf0.Intrinsics.C(out, "out");
        out.writeParcelable(this.items, flags);
        // Enums are written by name, so reading back depends on the names, not the ordinals.
        out.writeString(this.selectedState.name());
        out.writeString(this.sortOption.name());
        // The flag is stored as 1 or 0.
        out.writeInt(this.isPinRequesting ? 1 : 0);
    }
}
