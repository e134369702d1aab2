package com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings.ndvr

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A network recording action offered on the title card; type is the action code the controller
 * edits the recording with.
 */
@Parcelize
data class NdvrRecordingActionModel(val type: Int) : Parcelable
