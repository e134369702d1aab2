/*
 * A parcelable bundle holding the box type, an optional device IP and whether remote buttons are
 * available.
 */
package com.ralrevex.orionandroid.remotecontrol.keyboard

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class RemoteKeyboardParams(
    val boxType: String,
    val deviceIp: String?,
    val isRemoteButtonsAvailable: Boolean
) : Parcelable
