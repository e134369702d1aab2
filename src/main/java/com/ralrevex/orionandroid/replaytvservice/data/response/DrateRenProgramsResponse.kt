/*
 * Holds one page of replay programs, together with that page's number and a flag saying whether it
 * is the last page.
 */
package com.ralrevex.orionandroid.replaytvservice.data.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrevex.orionandroid.replaytvservice.data.entity.program.DrateRenProgramNetworkEntity
import kotlinx.android.parcel.Parcelize

/**
 * Missing keys fall back to the defaults: an empty list, page 1 and isLastPage false, so a reply
 * with no paging fields reads as a first page that is not the last.
 */
@Parcelize
data class DrateRenProgramsResponse(@SerializedName("replayPrograms")
                                              val replayPrograms: List<DrateRenProgramNetworkEntity> = emptyList(),
                                              @SerializedName("page")
                                              val page: Int = 1,
                                              @SerializedName("isLastPage")
                                              val isLastPage: Boolean = false) : Parcelable
