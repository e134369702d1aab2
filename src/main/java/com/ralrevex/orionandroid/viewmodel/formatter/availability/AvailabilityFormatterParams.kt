package com.ralrevex.orionandroid.viewmodel.formatter.availability

import com.ralrevex.orionandroid.interfaces.titlecard.IActions
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.INdvrRecordingSummary

/**
 * What AvailabilityFormatter reads of a listing or media item: its actions, times, expiry, replay
 * window, ids, recording and rental. A rental end of -1 means no rental end.
 */
data class AvailabilityFormatterParams(
        val actions: IActions,
        val startTime: Long,
        val isLive: Boolean,
        val isFuture: Boolean,
        val expirationDate: Long? = null,
        val stationReplayAvailabilityMs: Long? = null,
        val valueId: String? = null,
        val ndvrRecordingId: String? = null,
        val recordingSummary: INdvrRecordingSummary? = null,
        val rentalEntitlementEnd: Long = -1L,
        val currentVodType: String? = null
) {
    val stationReplayAvailability: Long?
        get() = stationReplayAvailabilityMs

    val listingIdAsString: String?
        get() = valueId

    val recordingId: String?
        get() = ndvrRecordingId

    /** Guess: an item counts as recorded when it carries an nDVR recording id. */
    val isRecording: Boolean
        get() = ndvrRecordingId != null
}
