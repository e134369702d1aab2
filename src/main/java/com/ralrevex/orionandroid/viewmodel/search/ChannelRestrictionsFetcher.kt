/*
 * Looks up restriction values for the stations referenced by a set of program entries, keyed by
 * station id. One pass fills a LinkedHashMap with a null placeholder per distinct station id, in
 * order of first appearance, and builds the quoted id list for the IN clause. A single Channel
 * query then replaces placeholders with ChannelRestriction values built from the returned rows.
 */
package com.ralrevex.orionandroid.viewmodel.search

import by.eltafen.android.xcore.ContentProvider
import com.ralrevex.orionandroid.dbentities.channel.Channel
import com.ralrevex.orionandroid.extensions.forEach
import com.ralrevex.orionandroid.extensions.getBooleanOrNull
import com.ralrevex.orionandroid.extensions.getLongOrNull
import com.ralrevex.orionandroid.extensions.getStringOrNull
import com.ralrevex.orionandroid.extensions.common.IFunction
import com.ralrevex.orionandroid.extensions.util.StringUtil
import com.ralrevex.orionandroid.viewmodel.search.model.ChannelRestriction
import com.ralrevex.orionandroid.xcore.gson.search.TvProgramEntry

fun getQueryStation(stationIds: Collection<TvProgramEntry>): Map<String, ChannelRestriction> {
    val fillNulls: MutableMap<String, ChannelRestriction?> = LinkedHashMap()

    /**
     * we add stations to the map here so that we
     * won't attempt receiving duplicate stations from the DB
     *
     * get list of stationIds without duplicates
     */
    val where = StringUtil.mapJoin(",", stationIds, true, IFunction { tvProgramEntry ->
        val stationId = tvProgramEntry.stationId
        // Duplicates return null from the mapper: for ids A, B, A the map gets placeholders for A
        // and B only, and the third entry adds nothing to the map.
        if (fillNulls.containsKey(stationId)) {
            return@IFunction null
        }
        fillNulls[stationId] = null
        StringUtil.addQuote(stationId)
    })

    // GROUP BY is appended inside the where text so the query yields one row per station id, even
    // when several channels share it.
    ContentProvider.core()
        .table(Channel.TABLE)
        .projection("STATION_ID_FROM_CHANNEL",
            "drateRenEnabled",
            "drateRenAvailability",
            "startoverAvailability",
            "drateRenVosdalAvailability")
        .where("STATION_ID_FROM_CHANNEL IN ($where) GROUP BY STATION_ID_FROM_CHANNEL")
        .cursor()
        ?.use {
            it.forEach {
                var stationId = it.getStringOrNull("STATION_ID_FROM_CHANNEL")
                // Rows without a station id are ignored; null columns fall back to false and 0,
                // except drateRenVosdalAvailability, which defaults to Long.MIN_VALUE so it stays
                // distinct from a stored 0.
                if (!stationId.isNullOrEmpty()) {
                    val drateRenEnabled = it.getBooleanOrNull("drateRenEnabled")
                        ?: false
                    val drateRenAvailability = it.getLongOrNull("drateRenAvailability")
                        ?: 0L
                    val startoverAvailability = it.getLongOrNull("startoverAvailability")
                        ?: 0L
                    val drateRenVosdalAvailability = it.getLongOrNull("drateRenVosdalAvailability")
                        ?: Long.MIN_VALUE
                    fillNulls[stationId] = ChannelRestriction(drateRenVosdalAvailability,
                        startoverAvailability,
                        drateRenAvailability,
                        drateRenEnabled)
                }
            }
        }

    @Suppress("UNCHECKED_CAST")
    return fillNulls as Map<String, ChannelRestriction>
}
