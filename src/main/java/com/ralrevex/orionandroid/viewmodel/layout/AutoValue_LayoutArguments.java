/*
 * Parcelable pair of an optional layout id and an optional Bundle of native arguments, written and
 * read back in the same order.
 */
package com.ralrevex.orionandroid.viewmodel.layout;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

final class AutoValue_LayoutArguments extends $AutoValue_LayoutArguments {

    public static final Parcelable.Creator<AutoValue_LayoutArguments> CREATOR = new Parcelable.Creator<AutoValue_LayoutArguments>() {
        @Override
        public AutoValue_LayoutArguments[] newArray(int size) {
            return new AutoValue_LayoutArguments[size];
        }

        @Override
        public AutoValue_LayoutArguments createFromParcel(Parcel in) {
            return new AutoValue_LayoutArguments(
                    in.readInt() == 0 ? in.readString() : null,
                    in.readBundle(LayoutArguments.class.getClassLoader()));
        }
    };

    AutoValue_LayoutArguments(@Nullable String CQLayoutId, @Nullable Bundle nativeArguments) {
        super(CQLayoutId, nativeArguments);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id is written as 1. Otherwise 0 is written, then the string, and CREATOR checks
        // this marker before reading.
        if (getLayoutId() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getLayoutId());
        }
        // writeBundle handles a null bundle itself, so no marker is needed. The bundle is read
        // back with LayoutArguments' class loader.
        dest.writeBundle(getArguments());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
