package com.ralrevex.orionandroid.model.recordings.ldvr

import com.ralrevex.orionandroid.model.base.ItemDescription
import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo
import kotlinx.parcelize.Parcelize

/**
 * A local recording action for a box that is not online, booked through the back end for the event eventId.
 */
@Parcelize
data class LdvrOfflineActionRequest(
    val eventId: String?,
    val itemDescription: ItemDescription,
    override val boxId: String,
    val actionType: Int,
    val bookingDetailsData: BookingDetailsData,
    override val source: ActionSource,
    val itemInfo: RecordingTrackingInfo
) : LdvrActionRequest()
