/*
 * Models the parcelable result of recording actions as a closed hierarchy. NdvrRecording and
 * LdvrRecording each split into Single and Grouped variants, and every variant wraps a HashMap
 * keyed by Int that holds that branch's action models.
 */
package com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings

import android.os.Parcelable
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings.ldvr.LdvrRecordingActionModel
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings.ndvr.NdvrRecordingActionModel
import kotlinx.android.parcel.Parcelize

/**
 * Being sealed lets a when over the four leaf classes be exhaustive, with no else branch.
 */
sealed class RecordingActionsModel : Parcelable {
    sealed class NdvrRecording : RecordingActionsModel() {
        @Parcelize
        data class Single(val result: HashMap<Int, NdvrRecordingActionModel>) : NdvrRecording()
        @Parcelize
        data class Grouped(val result: HashMap<Int, NdvrRecordingActionModel>) : NdvrRecording()
    }

    sealed class LdvrRecording : RecordingActionsModel() {
        @Parcelize
        data class Single(val result: HashMap<Int, LdvrRecordingActionModel>) : LdvrRecording()
        @Parcelize
        data class Grouped(val result: HashMap<Int, LdvrRecordingActionModel>) : LdvrRecording()
    }
}
