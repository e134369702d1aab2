/*
 * Holds one action's integer type and its approach, and is parcelable so it can travel in Android
 * bundles.
 */
package com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings.ldvr

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LdvrRecordingActionModel(val type: Int, val approach: LdvrRecordingActionApproach) : Parcelable
