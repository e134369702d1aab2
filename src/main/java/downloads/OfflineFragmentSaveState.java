/*
 * Parcelable snapshot of the downloads screen's saved UI state: whether the storage tooltip was
 * open, and the list selection. writeToParcel and CREATOR must agree on field order. equals,
 * hashCode and toString cover the same two fields.
 */
package downloads;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.StringHelper;

import kotlin.jvm.internal.Intrinsics;

import tiles.SelectionSaveState;

public final class OfflineFragmentSaveState implements Parcelable {
    public static final Creator<downloads.OfflineFragmentSaveState> CREATOR;

    public final boolean isStorageTooltipShown;
    public final SelectionSaveState<String> saveState;

    public OfflineFragmentSaveState(final boolean isStorageTooltipShown, final SelectionSaveState<String> saveState) {
        this.isStorageTooltipShown = isStorageTooltipShown;
        this.saveState = saveState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OfflineFragmentSaveState)) {
            return false;
        }
        OfflineFragmentSaveState offlineFragmentSaveState = (OfflineFragmentSaveState) other;
        if (this.isStorageTooltipShown != offlineFragmentSaveState.isStorageTooltipShown) {
            return false;
        }
        // Intrinsics.areEqual compares the selections with equals and treats two nulls as equal.
        if (!Intrinsics.areEqual(this.saveState, offlineFragmentSaveState.saveState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The flag is weighted by 31: true gives 31 plus the selection hash, and false gives the
        // selection hash alone.
        return (this.isStorageTooltipShown ? 1 : 0) * 31 +
                this.saveState.hashCode();
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("OfflineFragmentSaveState(isStorageTooltipShown=")
                .append(this.isStorageTooltipShown)
                .append(", saveState=")
                .append(this.saveState)
                .append(')')
                .toString();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // The flag is written as the int 1 or 0, ahead of the selection; createFromParcel reads
        // them back in that same order.
        out.writeInt(this.isStorageTooltipShown ? 1 : 0);
        out.writeParcelable(this.saveState, flags);
    }

    static {
        final class SaveStateCreator implements Creator<downloads.OfflineFragmentSaveState> {

            @Override
            public downloads.OfflineFragmentSaveState createFromParcel(final Parcel parcel) {
                // Any non-zero int reads back as true. The selection is loaded with this class's
                // class loader so its Parcelable class can be resolved.
                return new downloads.OfflineFragmentSaveState(parcel.readInt() != 0, (SelectionSaveState<String>) parcel.readParcelable(downloads.OfflineFragmentSaveState.class.getClassLoader()));
            }

            @Override
            public downloads.OfflineFragmentSaveState[] newArray(final int size) {
                return new downloads.OfflineFragmentSaveState[size];
            }
        }
        // Android rebuilds Parcelables through this public static CREATOR field, so it must be set
        // before any parcel is read; the static block does that at class load.
        CREATOR = new SaveStateCreator();
    }
}
