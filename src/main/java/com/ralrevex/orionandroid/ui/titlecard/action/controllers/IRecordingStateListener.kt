package com.ralrevex.orionandroid.ui.titlecard.action.controllers

/**
 * What a recording action controller reports to the record button: progress, the recording state
 * (status -1 to 4, Int.MIN_VALUE for undefined), a recording deleted, or that the action can't be
 * offered. Only network recordings pass isNdvrRecord.
 */
interface IRecordingStateListener {

    fun onActionNotAble()

    fun onActionStartProgress()

    fun onActionEndProgress()

    fun onActionNotAvailable()

    fun onDelete(id: String)

    fun onActionStateUpdated(status: Int, isNdvrRecord: Boolean = false)
}
