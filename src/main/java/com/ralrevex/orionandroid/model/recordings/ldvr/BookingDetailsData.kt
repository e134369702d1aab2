package com.ralrevex.orionandroid.model.recordings.ldvr

import android.os.Parcelable
import com.ralrevex.orionandroid.model.titlecard.PaddingModel
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlinx.parcelize.Parcelize

/**
 * The settings of a local booking: paddings, retention, episodes to keep, protection, series scope, and
 * whether the event has no booking yet.
 */
@Parcelize
data class BookingDetailsData(
    val paddings: PaddingModel,
    val retentionPeriod: Int?,
    val numberToKeep: Int?,
    val isAutoDeleteProtected: Boolean,
    val seriesExpansionType: String?,
    val isNewBooking: Boolean
) : Parcelable {
    /**
     * Mask bit 4 leaves numberToKeep out and bit 16 seriesExpansionType, as a single-episode booking carries neither.
     */
    constructor(paddings: PaddingModel, retentionPeriod: Int?, numberToKeep: Int?, isAutoDeleteProtected: Boolean, seriesExpansionType: String?, isNewBooking: Boolean, mask: Int, marker: DefaultConstructorMarker?) : this(
        paddings, retentionPeriod, if (mask and 4 != 0) null else numberToKeep, isAutoDeleteProtected,
        if (mask and 16 != 0) null else seriesExpansionType, isNewBooking)
}
