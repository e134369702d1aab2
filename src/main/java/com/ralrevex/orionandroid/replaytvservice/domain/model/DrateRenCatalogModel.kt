/*
 * Holds one catalog screen's state in a single Parcelable value: the filter choices (genres,
 * networks, channels, dates, sort) and the program list. @Parcelize generates the parcel code, so
 * each property type must itself be parcelable.
 */
package com.ralrevex.orionandroid.replaytvservice.domain.model

import android.os.Parcelable
import com.ralrevex.orionandroid.replaytvservice.domain.model.channel.DrateRenChannelModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.date.DrateRenDateModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.genre.DrateRenGenreModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.network.DrateRenNetworkModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.programs.DrateRenProgramsList
import com.ralrevex.orionandroid.replaytvservice.domain.model.sort.DrateRenSortModel
import kotlinx.android.parcel.Parcelize

/**
 * Every property has an empty default, so DrateRenCatalogModel() is a valid blank catalog, and
 * copy() can replace one part while keeping the others.
 */
@Parcelize
data class DrateRenCatalogModel(
    val genres: List<DrateRenGenreModel> = emptyList(),
    val networks: List<DrateRenNetworkModel> = emptyList(),
    val channels: List<DrateRenChannelModel> = emptyList(),
    val programsModel: DrateRenProgramsList = DrateRenProgramsList(),
    val dates: List<DrateRenDateModel> = emptyList(),
    val sort: List<DrateRenSortModel> = emptyList()
) : Parcelable
