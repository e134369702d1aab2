package com.ralrevex.orionandroid.replaytvservice.utils

import androidx.core.util.Pair

import com.ralrevex.orionandroid.replaytvservice.domain.model.channel.DrateRenChannelModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.date.DrateRenDateModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.genre.DrateRenGenreModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.sort.DrateRenSortModel

/**
 * Each pair holds the model first and its name second; the result keeps the input's order and
 * length, and is empty for an empty list.
 */
fun getGenreListForAdapter(genres: List<DrateRenGenreModel>) = genres.map { Pair(it, it.name) }

fun getChannelListForAdapter(channels: List<DrateRenChannelModel>) = channels.map { Pair(it, it.name) }

fun getDateListForAdapter(dates: List<DrateRenDateModel>) = dates.map { Pair(it, it.name) }

fun getSortListForAdapter(dates: List<DrateRenSortModel>) = dates.map { Pair(it, it.name) }
