package com.ralrevex.orionandroid.replaytvservice.data.request

import androidx.annotation.IntRange

data class DrateRenCatalogRequestParams(val channelId: String? = null,
                                        val providerId: String? = null,
                                        val genreId: String? = null,
                                        val dayStart: String? = null,
                                        val start: String? = null,
                                        val sort: String? = null,
                                        val maxRes: String? = null,
                                        @IntRange(from = 1)
                                        val page: Int = 1)

/**
 * The filters of a catalogue request with its page: the programs of one page of a query are
 * stored under this tag, so loading one page replaces none of the others.
 */
fun DrateRenCatalogRequestParams.toTag(): String =
        listOf(channelId, providerId, genreId, dayStart, start, sort, maxRes, page.toString()).joinToString("|") { it.orEmpty() }
