/*
 * Carries one recommendation row (its position, title, show-all flag and poster tiles) across an
 * Android Parcel. writeToParcel and CREATOR.createFromParcel must keep the same field order: int,
 * string, flag int, tile count, then one parcelable per tile.
 */
package com.ralrevex.orionandroid.model.tilelines

import android.os.Parcel
import android.os.Parcelable
import app.tile.Tile

data class GeneralRecommendationModel(val orderPosition: Int,
                                      val title: String,
                                      val isShowAllAvailable: Boolean,
                                      val tileModels: List<Tile.PosterTile?>) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GeneralRecommendationModel> {

            override fun createFromParcel(parcel: Parcel): GeneralRecommendationModel {
                val orderPosition = parcel.readInt()
                val title = parcel.readString()
                // The flag is written as 1 or 0, so any nonzero value reads back as true.
                val isShowAllAvailable = parcel.readInt() != 0
                val items = arrayListOf<Tile.PosterTile?>()
                // Loops once per stored count, and a negative count gives an empty range with no
                // reads.
                repeat(0.until(parcel.readInt()).count()) {
                    items.add(parcel.readParcelable<Tile.PosterTile>(GeneralRecommendationModel::class.java.classLoader))
                }
                return GeneralRecommendationModel(orderPosition, title, isShowAllAvailable, items)
            }

            override fun newArray(size: Int): Array<out GeneralRecommendationModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(orderPosition)
            writeString(title)
            writeInt(if (isShowAllAvailable) 1 else 0)
            // size first, then every tile
            writeInt(tileModels.size)
            for (item in tileModels) {
                // writeParcelable stores a null tile as a null marker, and readParcelable turns it
                // back into a null entry, so list positions are kept.
                writeParcelable(item, flags)
            }
        }

    }
}
