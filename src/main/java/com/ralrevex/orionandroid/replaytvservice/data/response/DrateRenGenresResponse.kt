/*
 * Carries the genre list that Gson reads from the "genres" key of a JSON reply.
 */
package com.ralrevex.orionandroid.replaytvservice.data.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrevex.orionandroid.replaytvservice.data.entity.genre.DrateRenGenreNetworkEntity
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code, so the parsed reply can be written to a Parcel and
 * passed in a Bundle or Intent.
 */
@Parcelize
data class DrateRenGenresResponse(@SerializedName("genres")
                                            val genres: List<DrateRenGenreNetworkEntity> = emptyList()) : Parcelable
