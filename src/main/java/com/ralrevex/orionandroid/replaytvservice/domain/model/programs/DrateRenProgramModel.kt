/*
 * Describes one program with its channel details and an optional bookmark, made Parcelable so it
 * can cross Android components.
 */
package com.ralrevex.orionandroid.replaytvservice.domain.model.programs

import android.os.Parcelable

import com.ralrevex.orionandroid.replaytvservice.domain.model.bookmark.DrateRenBookmarkModel

import kotlinx.android.parcel.Parcelize

/**
 * Every field except id may be null, isAdult included, so readers must handle absent values.
 */
@Parcelize
data class DrateRenProgramModel(
    val id: String,
    val name: String?,
    val type: String?,
    val channelId: String?,
    val channelName: String?,
    val channelLogo: String?,
    val isAdult: Boolean?,
    val image: String?,
    val bookmark: DrateRenBookmarkModel?
): Parcelable
