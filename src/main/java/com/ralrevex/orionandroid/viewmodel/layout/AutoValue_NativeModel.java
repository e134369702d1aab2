/*
 * Parcelable native section model: a type, five optional nested content models, an id, and an
 * optional title and feed id. writeToParcel and createFromParcel walk these fields in one fixed
 * order, and the nested models are read back with NativeModel's class loader.
 */
package com.ralrevex.orionandroid.viewmodel.layout;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.viewmodel.curentlymostwatched.ICurrentlySelsaLiaModel;
import com.ralrevex.orionandroid.viewmodel.genres.IGenresModel;
import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannelsModel;
import com.ralrevex.orionandroid.model.trending.ITrendingModel;
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;

final class AutoValue_NativeModel extends $AutoValue_NativeModel {

    public static final Parcelable.Creator<AutoValue_NativeModel> CREATOR = new Parcelable.Creator<AutoValue_NativeModel>() {
        @Override
        public AutoValue_NativeModel[] newArray(int size) {
            return new AutoValue_NativeModel[size];
        }

        @Override
        public AutoValue_NativeModel createFromParcel(Parcel in) {
            return new AutoValue_NativeModel(
                    in.readString(),
                    in.readParcelable(NativeModel.class.getClassLoader()),
                    in.readParcelable(NativeModel.class.getClassLoader()),
                    in.readParcelable(NativeModel.class.getClassLoader()),
                    in.readParcelable(NativeModel.class.getClassLoader()),
                    in.readParcelable(NativeModel.class.getClassLoader()),
                    in.readString(),
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null);
        }
    };

    AutoValue_NativeModel(String nativeType, @Nullable ISavedModel savedModel, @Nullable ITrendingModel trendingModel, @Nullable ISelsaLiaChannelsModel mySelsaLiaChannelsModel, @Nullable ICurrentlySelsaLiaModel currentlySelsaLiaModel, @Nullable IGenresModel genresModel, String id, @Nullable String title, @Nullable String feedId) {
        super(nativeType, savedModel, trendingModel, mySelsaLiaChannelsModel, currentlySelsaLiaModel, genresModel, id, title, feedId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getNativeType());
        dest.writeParcelable(getSavedModel(), flags);
        dest.writeParcelable(getTrendingModel(), flags);
        // These three getters return interface types that are cast to Parcelable for writing. The
        // objects behind them must implement Parcelable at runtime, or the cast throws
        // ClassCastException; a null value passes the cast.
        dest.writeParcelable((Parcelable) getMySelsaLiaChannelsModel(), flags);
        dest.writeParcelable((Parcelable) getCurrentlySelsaLiaModel(), flags);
        dest.writeParcelable((Parcelable) getGenresModel(), flags);
        // The id is written without a marker because writeString records null itself.
        dest.writeString(getId());
        // Title and feed id each use an int marker: 1 for null, or 0 followed by the string.
        // createFromParcel checks each marker before reading.
        if (getTitle() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getTitle());
        }
        if (getFeedId() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getFeedId());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
