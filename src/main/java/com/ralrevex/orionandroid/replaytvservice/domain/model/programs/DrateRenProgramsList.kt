/*
 * Bundles a page of programs with a last-page flag; the defaults give an empty list that is not
 * the last page.
 */
package com.ralrevex.orionandroid.replaytvservice.domain.model.programs

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class DrateRenProgramsList(
    val programs: List<DrateRenProgramModel> = emptyList(),
    val isLastPage: Boolean = false
): Parcelable
