/*
 * Models the four kinds of source a picker service can return (Vod, Ott, Linear, Recording), which
 * are read from JSON by Gson through the SerializedName keys and passed between Android components
 * as Parcelable. Each subclass writes its fields to a Parcel in a fixed order, and its CREATOR
 * reads them back in that same order. Nullable values that are not strings get an int marker
 * first: 0 for null, 1 followed by the value. Two derived properties on the base type map any
 * subclass to a program id and a provider id, and fall back to an empty string.
 */
package com.ralrevex.orionandroid.model.sharedobjects

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Being sealed lets the `when` in mreProgramId cover all four subclasses without an else branch,
 * so adding a subclass makes that expression fail to compile until it is handled.
 */
sealed class PickerServiceSource : Parcelable {

    /**
     * Every subclass overrides this from its own "titleId" JSON key, and each writes it as the
     * first string in its parcel.
     */
    abstract val titleId: String?

    data class Vod(
        @SerializedName("titleId") override val titleId: String?,
        @SerializedName("type") val type: PurchaseType?,
        @SerializedName("priceDisplay") val priceDisplay: String?,
        @SerializedName("minPriceDisplay") val minPriceDisplay: String?,
        @SerializedName("currency") val currency: String?,
        @SerializedName("entitlementEnd") val entitlementEnd: String?,
        @SerializedName("entitlementState") val entitlementState: PickerServiceEntitlementState?,
        @SerializedName("duration") val durationInSeconds: Int?,
        @SerializedName("isGoPlayable") val isGoPlayable: Boolean?,
        @SerializedName("brandingProviderId") val providerId: String?
    ) : PickerServiceSource() {

        override fun describeContents(): Int = 0

        // The write order here must match the argument order in CREATOR.createFromParcel exactly.
        // Adding, removing or reordering a field on only one side shifts every later read onto the
        // wrong bytes.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.run {
                writeString(titleId)
                // The enum is sent as its constant name after a presence marker, and the reader
                // rebuilds it with valueOf. That name must therefore be a PurchaseType constant
                // when it is read, or valueOf throws.
                if (type == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeString(type.name)
                }
                writeString(priceDisplay)
                writeString(minPriceDisplay)
                writeString(currency)
                writeString(entitlementEnd)
                if (entitlementState == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeString(entitlementState.name)
                }
                // Int? needs a marker because writeInt has no null form. For example, null writes
                // a single 0, while 90 writes 1 and then 90.
                if (durationInSeconds == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(durationInSeconds)
                }
                // Boolean? takes up to two ints: the presence marker, then 1 or 0. For example,
                // false writes 1, 0 and null writes only 0, and the reader turns the second int
                // back with `!= 0`.
                if (isGoPlayable == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(if (isGoPlayable) 1 else 0)
                }
                // Strings are written with no marker because writeString and readString carry null
                // themselves.
                writeString(providerId)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Vod> {
                // Each `if (parcel.readInt() == 0)` reads the marker before deciding whether to
                // read a value, so the arguments must stay in write order to keep the read
                // position aligned.
                override fun createFromParcel(parcel: Parcel): Vod = Vod(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else PurchaseType.valueOf(parcel.readString()),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else PickerServiceEntitlementState.valueOf(parcel.readString()),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString()
                )

                // Part of the Parcelable.Creator contract; it returns an array of nulls of the
                // requested length.
                override fun newArray(size: Int): Array<Vod?> = arrayOfNulls(size)
            }
        }
    }

    data class Ott(
        @SerializedName("titleId") override val titleId: String?,
        @SerializedName("minPriceDisplay") val minPriceDisplay: String?,
        @SerializedName("currency") val currency: String?,
        @SerializedName("videoHost") val videoHost: String?,
        @SerializedName("videoUrl") val videoUrl: String?,
        @SerializedName("brandingProviderId") val providerId: String?,
        @SerializedName("isEST") val isEst: Boolean?
    ) : PickerServiceSource() {

        override fun describeContents(): Int = 0

        /**
         * Ott writes six strings and then the isEst flag, using the same marker-plus-value layout
         * as Vod's isGoPlayable.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.run {
                writeString(titleId)
                writeString(minPriceDisplay)
                writeString(currency)
                writeString(videoHost)
                writeString(videoUrl)
                writeString(providerId)
                if (isEst == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(if (isEst) 1 else 0)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Ott> {
                override fun createFromParcel(parcel: Parcel): Ott = Ott(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )

                override fun newArray(size: Int): Array<Ott?> = arrayOfNulls(size)
            }
        }
    }

    data class Linear(
        @SerializedName("titleId") override val titleId: String?,
        @SerializedName("eventId") val eventId: String?,
        @SerializedName("channel") val channel: Channel?,
        @SerializedName("broadcastDate") val broadcastDate: String?,
        @SerializedName("duration") val durationInSeconds: Int?,
        @SerializedName("eventReplay") val eventReplay: EventReplay?
    ) : PickerServiceSource() {

        override fun describeContents(): Int = 0

        /**
         * Channel and EventReplay are written inline through their own writeToParcel, not with
         * writeParcelable, so no class name goes into the parcel. The reader must call their
         * CREATORs directly, as createFromParcel below does.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.run {
                writeString(titleId)
                writeString(eventId)
                if (channel == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // Passing `this` (the receiver of run, which is the same Parcel as out) keeps
                    // the channel's bytes directly after the marker in the same stream.
                    channel.writeToParcel(this, flags)
                }
                writeString(broadcastDate)
                if (durationInSeconds == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(durationInSeconds)
                }
                if (eventReplay == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    eventReplay.writeToParcel(this, flags)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Linear> {
                // Nested objects are read back through Channel.CREATOR and EventReplay.CREATOR
                // only when their marker is non-zero, which mirrors the write side.
                override fun createFromParcel(parcel: Parcel): Linear = Linear(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Channel.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else EventReplay.CREATOR.createFromParcel(parcel)
                )

                override fun newArray(size: Int): Array<Linear?> = arrayOfNulls(size)
            }
        }
    }

    data class Recording(
        @SerializedName("titleId") override val titleId: String?,
        @SerializedName("recordingId") val recordingId: String?,
        @SerializedName("cpeId") val cpeId: String?,
        @SerializedName("broadcastDate") val broadcastDate: String?,
        @SerializedName("duration") val durationInSeconds: Int?,
        @SerializedName("technicalDuration") val technicalDuration: Int?,
        @SerializedName("channel") val channel: Channel?,
        @SerializedName("containsAdult") val containsAdult: Boolean
    ) : PickerServiceSource() {

        override fun describeContents(): Int = 0

        /**
         * Recording uses the same order-and-marker layout: four strings, two optional ints, an
         * optional inline Channel, then the adult flag.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.run {
                writeString(titleId)
                writeString(recordingId)
                writeString(cpeId)
                writeString(broadcastDate)
                if (durationInSeconds == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(durationInSeconds)
                }
                if (technicalDuration == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(technicalDuration)
                }
                if (channel == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    channel.writeToParcel(this, flags)
                }
                // containsAdult is a non-null Boolean, so it is a single int with no presence
                // marker, and it is read back as `readInt() != 0`.
                writeInt(if (containsAdult) 1 else 0)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Recording> {
                // The two `Int?` reads follow each other, so the first marker and value belong to
                // durationInSeconds and the second to technicalDuration, in that order.
                override fun createFromParcel(parcel: Parcel): Recording = Recording(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else Channel.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0
                )

                // The element type is inferred as Recording?, which gives the same
                // Array<Recording?> signature as the other creators.
                override fun newArray(size: Int) = arrayOfNulls<Recording>(size)
            }
        }
    }

    /**
     * Chooses a different id field for each kind: eventId for Linear, titleId for Vod and Ott,
     * recordingId for Recording. A null result becomes an empty string, so a Recording with a null
     * recordingId returns "" even when its titleId is set.
     */
    val mreProgramId: String
        get() = when (this) {
            is Linear -> eventId
            is Vod -> titleId
            is Ott -> titleId
            is Recording -> recordingId
        }.orEmpty()

    /**
     * Only Vod and Ott carry a provider id, read from the "brandingProviderId" key. Linear and
     * Recording fall to the else branch and always yield "".
     */
    val brandingProviderId: String
        get() = when (this) {
            is Vod -> providerId
            is Ott -> providerId
            else -> null
        }.orEmpty()
}
