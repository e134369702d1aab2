package com.ralrevex.orionandroid.viewmodel.recording.ldvr.actions

/**
 * Where a box (LDVR) recording of an event stands, one flag per booking situation, as the title
 * card's record button picks its actions from them (LdvrRecordingActionsResolver).
 */
data class LdvrRecordingStatusDetails(
    val eventId: String,
    /** A single event, not an episode of a series. */
    val isSingle: Boolean,
    val isNotScheduled: Boolean,
    val isScheduled: Boolean,
    val isCurrentlyRecording: Boolean,
    val isRecorded: Boolean,
    val isPartiallyRecorded: Boolean,
    val isFailed: Boolean,
    /** A stopped recording that can be picked up again while the event is on. */
    val isResumeAvailable: Boolean,
    val isStationEntitled: Boolean,
    /** The booking holds this episode only. */
    val isRecordThisEpisode: Boolean,
    /** The booking holds the whole series. */
    val isRecordCompleteSeries: Boolean,
    val isEpisodeRecordedNoSeriesScheduled: Boolean,
    val isScheduledEpisodeInFocusOtherIsOngoing: Boolean,
    val isSeriesEpisodePartOfSeries: Boolean
)
