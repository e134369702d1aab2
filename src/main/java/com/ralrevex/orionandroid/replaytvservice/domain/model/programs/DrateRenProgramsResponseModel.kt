/*
 * Carries one page of programs with an optional page number and is not Parcelable.
 */
package com.ralrevex.orionandroid.replaytvservice.domain.model.programs

data class DrateRenProgramsResponseModel(
    val replayPrograms: List<DrateRenProgramModel>,
    val page: Int?,
    val isLastPage: Boolean
)
