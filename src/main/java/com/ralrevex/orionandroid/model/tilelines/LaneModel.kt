/*
 * Describes one lane of a layout and flattens it into an Android Parcel: a type string, a
 * position, an optional title and several optional payload models. writeToParcel writes the fields
 * in a fixed order, and CREATOR.createFromParcel reads them back in that same order. Adding,
 * removing or reordering a field must change both sides together, or every later field is misread.
 * The recommendation model is nested without its class name, behind a presence int.
 */
package com.ralrevex.orionandroid.model.tilelines

import android.os.Parcel
import android.os.Parcelable
import com.ralrevex.orionandroid.model.feeds.FeedModel
import com.ralrevex.orionandroid.model.layout.ASpotLaneModel
import com.ralrevex.orionandroid.model.layout.AemModel
import com.ralrevex.orionandroid.model.layout.NativeModel
import com.ralrevex.orionandroid.model.layout.OespStationsModel

data class LaneModel @JvmOverloads constructor(val type: String,
                     val orderPosition: Int,
                     val title: String? = null,
                     val aemModel: AemModel? = null,
                     val aSpotModel: ASpotLaneModel? = null,
                     val nativeModel: NativeModel? = null,
                     val oespMediaGroup: FeedModel? = null,
                     val oespStationsModel: OespStationsModel? = null,
                     val recommendationModel: GeneralRecommendationModel? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LaneModel> {
            override fun createFromParcel(parcel: Parcel): LaneModel {
                val type = parcel.readString()
                val orderPosition = parcel.readInt()
                val title = parcel.readString()

                return LaneModel(type,
                        orderPosition,
                        title,
                        parcel.readParcelable(LaneModel::class.java.classLoader),
                        parcel.readSerializable() as ASpotLaneModel?,
                        parcel.readParcelable(LaneModel::class.java.classLoader),
                        parcel.readParcelable(LaneModel::class.java.classLoader),
                        parcel.readParcelable(LaneModel::class.java.classLoader),
                        if (parcel.readInt() == 0) null else GeneralRecommendationModel.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<out LaneModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(type)
            writeInt(orderPosition)
            writeString(title)
            writeParcelable(aemModel, flags)
            writeSerializable(aSpotModel)
            writeParcelable(nativeModel, flags)
            writeParcelable(oespMediaGroup, flags)
            writeParcelable(oespStationsModel, flags)
            // Written inline after a 1 marker instead of through writeParcelable, so no class name
            // is stored and the reader needs no class loader for it.
            if (recommendationModel == null)
                writeInt(0)
            else {
                writeInt(1)
                recommendationModel.writeToParcel(out, flags)
            }
        }
    }
}
