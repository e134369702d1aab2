/*
 * Carries a view's parent saved state together with an optional BackdropState through a Parcel.
 * The writer emits the parent state, then a 0 or 1 presence flag, then the backdrop fields only
 * when the flag is 1. The creator reads in exactly that order, so both sides must change together.
 */
package ui.titlecard.backdrop;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class BackdropSavedState implements Parcelable {
    public static final Creator<BackdropSavedState> CREATOR  = new Creator<BackdropSavedState>() {
        @Override
        public BackdropSavedState createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            return new BackdropSavedState(
                in.readParcelable(BackdropSavedState.class.getClassLoader()),
                in.readInt() == 0 ? null : BackdropState.CREATOR.createFromParcel(in)
            );
        }

        @Override
        public BackdropSavedState[] newArray(int size) {
            return new BackdropSavedState[size];
        }
    };
    public final BackdropState    backdropState;
    public final Parcelable       superState;

    public BackdropSavedState(Parcelable parcelable, BackdropState backdropState) {
        super();
        this.superState = parcelable;
        this.backdropState = backdropState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeParcelable(this.superState, flags);
        BackdropState backdropState = this.backdropState;
        // A 0 flag alone tells the creator to restore a null backdrop state without reading
        // further.
        if (backdropState == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            backdropState.writeToParcel(parcel, flags);
        }
    }
}
