/*
 * Holds optional booking settings (padding, retention, auto-delete protection and a cpeId) and
 * flattens them into a Parcel. Each nullable non-string field is written as a presence flag, 0 for
 * null and 1 for present, followed by its value only when present. createFromParcel reads the flag
 * first and reads a value only when the flag is nonzero, so both sides must keep the same field
 * order.
 */
package com.ralrevex.orionandroid.model.recordings.ndvr

import android.os.Parcel
import android.os.Parcelable
import com.ralrevex.orionandroid.model.titlecard.PaddingModel

data class AdvancedInheritanceBookParams(
    var paddingModel: PaddingModel? = null,
    val retentionPeriod: Int? = null,
    val isAutoDeleteProtected: Boolean? = null,
    val cpeId: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdvancedInheritanceBookParams> =
            object : Parcelable.Creator<AdvancedInheritanceBookParams> {
                override fun createFromParcel(parcel: Parcel): AdvancedInheritanceBookParams {
                    // Arguments are evaluated left to right, which matches the writer's order. For
                    // example, a retentionPeriod of 30 arrives as the ints 1 then 30, while null
                    // arrives as the single int 0.
                    return AdvancedInheritanceBookParams(
                        if (parcel.readInt() == 0) null else PaddingModel.CREATOR.createFromParcel(
                            parcel
                        ),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<AdvancedInheritanceBookParams?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (paddingModel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The padding model writes its own fields, which are read back through
            // PaddingModel.CREATOR.
            paddingModel?.writeToParcel(out, flags)
        }

        if (retentionPeriod == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(retentionPeriod)
        }

        if (isAutoDeleteProtected == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // After the presence flag the boolean becomes a second int, so true is written as 1, 1
            // and false as 1, 0.
            out.writeInt(if (isAutoDeleteProtected) 1 else 0)
        }

        // cpeId needs no presence flag because writeString and readString carry null directly.
        out.writeString(cpeId)
    }
}
