/*
 * Serializable start position whose full offset is the play offset plus the station offset.
 */
package com.ralrevex.orionandroid.model.player

import java.io.Serializable

data class StartPositionModel(
    val playOffsetMillis: Long,
    val stationOffsetMillis: Long
) : Serializable {
    /**
     * Recomputed on every read, e.g. 3000 + 500 gives 3500.
     */
    val fullOffsetMillis: Long get() = playOffsetMillis + stationOffsetMillis
}
