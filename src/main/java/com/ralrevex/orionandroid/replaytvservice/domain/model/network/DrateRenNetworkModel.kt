/*
 * Holds a network's display data; only id is required, and Parcelize lets it travel between
 * Android components.
 */
package com.ralrevex.orionandroid.replaytvservice.domain.model.network

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class DrateRenNetworkModel(
    val id: String,
    val name: String?,
    val backgroundImage: String?,
    val logo: String?,
    val type: String?
): Parcelable
