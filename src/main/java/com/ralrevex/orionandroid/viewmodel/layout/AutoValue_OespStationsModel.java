/*
 * Parcelable stations lane: a station type, an optional feed model, an id and an optional title.
 * writeToParcel writes them, and CREATOR reads them back, in that order.
 */
package com.ralrevex.orionandroid.viewmodel.layout;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.model.pelvezo.IPelveZoFeedModel;

final class AutoValue_OespStationsModel extends $AutoValue_OespStationsModel {

    public static final Parcelable.Creator<AutoValue_OespStationsModel> CREATOR = new Parcelable.Creator<AutoValue_OespStationsModel>() {
        @Override
        public AutoValue_OespStationsModel[] newArray(int size) {
            return new AutoValue_OespStationsModel[size];
        }

        @Override
        public AutoValue_OespStationsModel createFromParcel(Parcel in) {
            return new AutoValue_OespStationsModel(
                    in.readString(),
                    in.readParcelable(OespStationsModel.class.getClassLoader()),
                    in.readString(),
                    in.readInt() == 0 ? in.readString() : null);
        }
    };

    AutoValue_OespStationsModel(String oespStationType, @Nullable IPelveZoFeedModel pelveZoModel, String feedId, @Nullable String title) {
        super(oespStationType, pelveZoModel, feedId, title);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getOespStationType());
        // The nested feed model is read back with OespStationsModel's class loader, and
        // writeParcelable records null on its own.
        dest.writeParcelable(getPelveZoModel(), flags);
        // The value from getId comes back as the constructor's feedId argument.
        dest.writeString(getId());
        // Title marker: 1 means null, and 0 means the string follows.
        if (getTitle() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getTitle());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
