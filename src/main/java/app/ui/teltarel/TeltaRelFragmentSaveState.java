/*
 * Parcels the optional model as an int marker, 1 for present or 0 for null, followed by the
 * model's own parcel data only when it is present. CREATOR reads the marker and then the model in
 * that same order, so any change to writeToParcel has to be mirrored there.
 */
package app.ui.teltarel;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.StringHelper;

/**
 * Parcelable holder for an optional TeltaRelUserModel. Its equality, hash and string form depend
 * only on that one field.
 */
public final class TeltaRelFragmentSaveState implements Parcelable {
    /**
     * A raw Creator cast to the typed field; newArray returns an array of this class with the
     * requested length.
     */
    public static final Creator<TeltaRelFragmentSaveState> CREATOR = (Creator) (new Creator() {
        public Object createFromParcel(Parcel parcel) {
            // Reads the presence marker first: 0 means null, and any other value means a nested
            // TeltaRelUserModel follows. This order must mirror writeToParcel.
            return new TeltaRelFragmentSaveState(parcel.readInt() == 0 ? null : TeltaRelUserModel.CREATOR.createFromParcel(parcel));
        }

        public Object[] newArray(int size) {
            return new TeltaRelFragmentSaveState[size];
        }
    });
    /**
     * Null means no model was saved; the parcel then holds only the 0 marker.
     */
    public final TeltaRelUserModel teltaRel;


    public TeltaRelFragmentSaveState(TeltaRelUserModel teltaRelForCreation) {
        this.teltaRel = teltaRelForCreation;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled contents carry no file descriptors.
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TeltaRelFragmentSaveState)) {
            return false;
        } else {
            TeltaRelFragmentSaveState that = (TeltaRelFragmentSaveState) other;
            return rf0.Intrinsics.areEqual(this.teltaRel, that.teltaRel);
        }
    }

    public int hashCode() {
        TeltaRelUserModel profile = this.teltaRel;
        // A null model hashes to 0, so two states that both lack a model get the same hash.
        return profile != null ? profile.hashCode() : 0;
    }

    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("TeltaRelFragmentSaveState(teltaRelForCreation=");
        builder.append(this.teltaRel);
        builder.append(')');
        return builder.toString();
    }

    public void writeToParcel(Parcel out, int flags) {
        rf0.Intrinsics.C(out, "out");
        TeltaRelUserModel profile = this.teltaRel;
        if (profile == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            profile.writeToParcel(out, flags);
        }
    }

}
