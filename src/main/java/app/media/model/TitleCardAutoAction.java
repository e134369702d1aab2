/*
 * Holds an optional action string and an optional Long offset for a title card, as an immutable
 * Android Parcelable compared and hashed by both fields. In a parcel the action string comes
 * first, then an int flag, with the offset long following only when that flag is non-zero.
 */
package app.media.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import app.util.text.StringHelper;

public final class TitleCardAutoAction implements Parcelable {
    public static final Parcelable.Creator<TitleCardAutoAction> CREATOR = new TitleCardAutoActionCreator();

    public final String action;
    public final Long offset;

    private static final class TitleCardAutoActionCreator implements Parcelable.Creator<TitleCardAutoAction> {
        @Override
        public TitleCardAutoAction createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the action, then the flag; a 0 flag gives a null offset without reading a
            // long.
            return new TitleCardAutoAction(parcel.readString(), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()));
        }

        @Override
        public TitleCardAutoAction[] newArray(int size) {
            return new TitleCardAutoAction[size];
        }
    }

    public TitleCardAutoAction(String action, Long offset) {
        this.action = action;
        this.offset = offset;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TitleCardAutoAction)) {
            return false;
        }
        TitleCardAutoAction titleCardAutoAction = (TitleCardAutoAction) obj;
        if (!Intrinsics.areEqual(this.action, titleCardAutoAction.action)) {
            return false;
        }
        return Intrinsics.areEqual(this.offset, titleCardAutoAction.offset);
    }

    @Override
    public final int hashCode() {
        // 31 times the action hash plus the offset hash, with null as 0; both null gives 0.
        return ((this.action == null ? 0 : this.action.hashCode()) * 31) + (this.offset == null ? 0 : this.offset.hashCode());
    }

    @Override
    public final String toString() {
        return "TitleCardAutoAction(action=" + this.action + ", offset=" + this.offset + ')';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.action);
        // A null offset writes only the 0 flag and returns, matching the reader's skip.
        if (this.offset == null) {
            parcel.writeInt(0);
            return;
        }
        StringHelper.writeIntLong(parcel, 1, this.offset);
    }
}
