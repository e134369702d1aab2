/*
 * Parcelable form of a lane: a type, an optional title, eight optional nested content models and
 * an order position. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order with the same encoding; otherwise reading shifts values onto the wrong fields. Nested
 * Parcelables are read back with LaneModel's class loader.
 */
package com.ralrevex.orionandroid.viewmodel.layout;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.viewmodel.feeds.IFeedModel;
import com.ralrevex.orionandroid.model.layout.IASpotLineModel;
import com.ralrevex.orionandroid.viewmodel.layout.IAemModel;
import com.ralrevex.orionandroid.viewmodel.layout.INativeModel;
import com.ralrevex.orionandroid.viewmodel.layout.IOespStationsModel;
import com.ralrevex.orionandroid.viewmodel.m4w.IBoWLineModel;
import com.ralrevex.orionandroid.model.recommendations.IGeneralRecommendationModel;

final class AutoValue_LaneModel extends $AutoValue_LaneModel {

    public static final Parcelable.Creator<AutoValue_LaneModel> CREATOR = new Parcelable.Creator<AutoValue_LaneModel>() {
        @Override
        public AutoValue_LaneModel[] newArray(int size) {
            return new AutoValue_LaneModel[size];
        }

        @Override
        public AutoValue_LaneModel createFromParcel(Parcel in) {
            // Reads in exactly the order writeToParcel writes. A leading int of 0 means a value
            // follows, and any other value means null.
            return new AutoValue_LaneModel(
                    in.readString(),
                    in.readParcelable(LaneModel.class.getClassLoader()),
                    in.readInt() == 0 ? in.readString() : null,
                    in.readParcelable(LaneModel.class.getClassLoader()),
                    in.readParcelable(LaneModel.class.getClassLoader()),
                    in.readInt() == 0 ? (IASpotLineModel) in.readSerializable() : null,
                    in.readParcelable(LaneModel.class.getClassLoader()),
                    in.readParcelable(LaneModel.class.getClassLoader()),
                    in.readParcelable(LaneModel.class.getClassLoader()),
                    in.readInt());
        }
    };

    AutoValue_LaneModel(String type, @Nullable IFeedModel oespMediagroup, @Nullable String title, @Nullable IBoWLineModel BOWLaneModel, @Nullable INativeModel nativeModel, @Nullable IASpotLineModel ASpotModel, @Nullable IAemModel aemModel, @Nullable IGeneralRecommendationModel recommendationModel, @Nullable IOespStationsModel oespStationsModel, int orderPosition) {
        super(type, oespMediagroup, title, BOWLaneModel, nativeModel, ASpotModel, aemModel, recommendationModel, oespStationsModel, orderPosition);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getType());
        dest.writeParcelable(getOespMediagroup(), flags);
        // writeParcelable records null on its own, but the title string and the serialized ASpot
        // model each get an explicit marker: 1 for null, or 0 followed by the value.
        if (getTitle() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getTitle());
        }
        dest.writeParcelable(getBOWLaneModel(), flags);
        dest.writeParcelable(getNativeModel(), flags);
        if (getASpotModel() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            // The ASpot model goes through Java serialization, unlike the nested models around it,
            // and is cast back to IASpotLineModel on reading.
            dest.writeSerializable(getASpotModel());
        }
        dest.writeParcelable(getAemModel(), flags);
        dest.writeParcelable(getRecommendationModel(), flags);
        dest.writeParcelable(getOespStationsModel(), flags);
        dest.writeInt(getOrderPosition());
    }

    /**
     * Returns 0 because no nested content needs special parcel flags, such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
