/*
 * Writes a title-card auto action to a Parcel and reads it back, so it can be passed between
 * Android components. Each of the two nullable fields is written as an int flag (0 when present, 1
 * when null), followed by the value only when present.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

final class AutoValue_TitleCardAutoAction extends $AutoValue_TitleCardAutoAction {
    public static final Parcelable.Creator<AutoValue_TitleCardAutoAction> CREATOR = new Parcelable.Creator() {
        @Override
        public AutoValue_TitleCardAutoAction createFromParcel(Parcel in) {
            // Reads must follow the same order as writeToParcel: the action flag and string first,
            // then the offset flag and long. A flag of 1 means no value follows, so that field
            // becomes null.
            return new AutoValue_TitleCardAutoAction(in.readInt() == 0 ? in.readString() : null, in.readInt() == 0 ? in.readLong() : null);
        }
        @Override
        public AutoValue_TitleCardAutoAction[] newArray(int size) {
            return new AutoValue_TitleCardAutoAction[size];
        }
    };
    
    AutoValue_TitleCardAutoAction(@Nullable String action, @Nullable Long offset) {
        super(action, offset);
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        if (getAction() == null) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
            out.writeString(getAction());
        }
        if (getOffset() == null) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
            out.writeLong(getOffset());
        }
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
}
