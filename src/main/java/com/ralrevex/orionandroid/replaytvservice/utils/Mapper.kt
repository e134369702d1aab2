/*
 * Turns each of four lists of replay TV filter models (genre, channel, date and sort) into a list
 * of pairs that an adapter can use.
 */
package com.ralrevex.orionandroid.replaytvservice.utils

import androidx.core.util.Pair

import com.ralrevex.orionandroid.replaytvservice.domain.model.channel.DrateRenChannelModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.date.DrateRenDateModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.genre.DrateRenGenreModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.sort.DrateRenSortModel

/**
 * Each pair keeps the model itself as the first value and its name as the label, so a pick can be
 * mapped back to the model; list order is kept.
 */
fun List<DrateRenGenreModel>.getGenreListForAdapter() = map { Pair(it, it.name) }

fun List<DrateRenChannelModel>.getChannelListForAdapter() = map { Pair(it, it.name) }

fun List<DrateRenDateModel>.getDateListForAdapter() = map { Pair(it, it.name) }

fun List<DrateRenSortModel>.getSortListForAdapter() = map { Pair(it, it.name) }
