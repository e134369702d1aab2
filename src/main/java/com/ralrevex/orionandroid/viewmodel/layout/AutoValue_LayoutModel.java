/*
 * Parcelable layout description: id, title, layout type and page id as strings, plus Layout and
 * ASpot objects sent through Java serialization. createFromParcel reads the six values in the same
 * order writeToParcel writes them.
 */
package com.ralrevex.orionandroid.viewmodel.layout;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.xcore.gson.cq.ASpot;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;

final class AutoValue_LayoutModel extends $AutoValue_LayoutModel {

    public static final Parcelable.Creator<AutoValue_LayoutModel> CREATOR = new Parcelable.Creator<AutoValue_LayoutModel>() {
        @Override
        public AutoValue_LayoutModel[] newArray(int size) {
            return new AutoValue_LayoutModel[size];
        }

        @Override
        public AutoValue_LayoutModel createFromParcel(Parcel in) {
            return new AutoValue_LayoutModel(
                    in.readString(),
                    in.readString(),
                    (Layout) in.readSerializable(),
                    (ASpot) in.readSerializable(),
                    in.readString(),
                    in.readString());
        }
    };

    AutoValue_LayoutModel(String id, String title, @Nullable Layout layout, @Nullable ASpot aSpot, String layoutType, String pageId) {
        super(id, title, layout, aSpot, layoutType, pageId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getTitle());
        // No null markers are needed here: writeSerializable and writeString each record null
        // directly, so a null layout or ASpot comes back as null.
        dest.writeSerializable(getLayout());
        dest.writeSerializable(getASpot());
        // The value from getType is the one passed back as the layoutType argument when reading.
        dest.writeString(getType());
        dest.writeString(getPageId());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
