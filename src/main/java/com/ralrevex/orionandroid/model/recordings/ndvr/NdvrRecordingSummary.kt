/*
 * Describes one network recording and its booking context as a plain value type with no parceling.
 * The inheritance parameters must be supplied, while the restriction model and failure reason fall
 * back to defaults when omitted.
 */
package com.ralrevex.orionandroid.model.recordings.ndvr

import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel

data class NdvrRecordingSummary(
    val listingId: String,
    val recordingId: String,
    val recordingState: String,
    val source: String?,
    val recordingShowId: String?,
    val stationServiceId: String?,
    val cpeId: String?,
    val startTime: Long?,
    val endTime: Long?,
    val inheritanceParams: AdvancedInheritanceBookParams,
    val recordedEpisodesInGroupCount: Int?,
    val plannedEpisodesInGroupCount: Int?,
    val isRebookedRerun: Boolean,
    val recordingRestrictionModel: RecordingRestrictionModel = RecordingRestrictionModel(),
    val failureReason: String? = null
)
