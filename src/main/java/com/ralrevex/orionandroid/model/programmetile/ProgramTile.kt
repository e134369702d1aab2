package com.ralrevex.orionandroid.model.programmetile

import com.ralrevex.orionandroid.model.recordings.LegacyRecordingStatus
import com.ralrevex.orionandroid.model.replay.ReplayIcon
import java.io.Serializable

/**
 * Every parameter has a default, so Java also gets a no-argument constructor; recordingState holds
 * the status's string form, not the enum.
 */
data class ProgramTile @JvmOverloads constructor(
        val id: String = "",
        val title: String = "",
        val startTime: Long = 0L,
        val endTime: Long = 0L,
        val replayIcon: ReplayIcon = ReplayIcon.NONE,
        val recordingState: String = LegacyRecordingStatus.NONE.toString(),
        val isReminderExists: Boolean = false,
        val timeIndication: String = ""
) :Serializable

/**
 * The tile shown while a channel's programmes load (every field at its default: a guess, no file
 * shows other values).
 */
@JvmField
val LOADING_PROGRAM_TILE = ProgramTile()
