/*
 * Writes a layout entry of a given native type, with whichever of its optional content models are
 * set, into an Android Parcel, and rebuilds it from one. A Parcel carries no field names, so
 * writeToParcel and CREATOR.createFromParcel must walk the fields in the same order. Adding,
 * removing or reordering a field means changing both.
 */
package com.ralrevex.orionandroid.model.layout

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.ralrevex.orionandroid.model.curentlymostwatched.CurrentlySelsaLiaModel
import com.ralrevex.orionandroid.model.genres.GenresModel
import com.ralrevex.orionandroid.model.mymostwatched.SelsaLiaChannelsModel
import com.ralrevex.orionandroid.model.trending.TrendingModel
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel

data class NativeModel(val nativeType: String,
                       val id: String,
                       val feedId: String?,
                       val title: String?,
                       val savedModel: ISavedModel? = null,
                       val trendingModel: TrendingModel? = null,
                       val currentlySelsaLiaModel: CurrentlySelsaLiaModel? = null,
                       val mySelsaLiaChannelsModel: SelsaLiaChannelsModel? = null,
                       val genresModel: GenresModel? = null) : Parcelable {

    /**
     * Four strings come first, then savedModel, then each of the other four models behind a 0 or 1
     * presence int. With only genresModel set, the ints after savedModel read 0, 0, 0, 1, followed
     * by the genre model's own fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nativeType)
        dest.writeString(id)
        dest.writeString(feedId)
        dest.writeString(title)
        // savedModel is typed by an interface, so writeParcelable is used: it stores the concrete
        // class name along with the data, and it also writes a marker for null.
        dest.writeParcelable(savedModel, flags)
        if (trendingModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            trendingModel.writeToParcel(dest, flags)
        }
        if (currentlySelsaLiaModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            currentlySelsaLiaModel.writeToParcel(dest, flags)
        }
        if (mySelsaLiaChannelsModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            mySelsaLiaChannelsModel.writeToParcel(dest, flags)
        }
        if (genresModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            genresModel.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NativeModel> = object : Parcelable.Creator<NativeModel> {
            // Values are read back in write order, and nativeType and id go through !!, so null
            // for either throws. The class loader lets the concrete saved-model class be found. A
            // 0 presence int gives null and reads nothing more; any other value hands the stream
            // to that model's creator.
            override fun createFromParcel(source: Parcel): NativeModel = NativeModel(source.readString()!!,
                    source.readString()!!,
                    source.readString(),
                    source.readString(),
                    source.readParcelable<ISavedModel>(NativeModel::class.java.classLoader),
                    if (source.readInt() == 0) null else TrendingModel.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else parcelableCreator<CurrentlySelsaLiaModel>().createFromParcel(source),
                    if (source.readInt() == 0) null else SelsaLiaChannelsModel.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else GenresModel.CREATOR.createFromParcel(source))

            override fun newArray(size: Int): Array<NativeModel?> = arrayOfNulls(size)
        }
    }
}
