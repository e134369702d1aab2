/*
 * Finds the end of whichever listed window contains a given time, returning 0 when none does.
 */
package com.ralrevex.orionandroid.model.pelvezo

import java.io.Serializable

data class PelveZoPpvModel(val pelveZoPpvItems: List<PelveZoPpvItem>) : Serializable {
    fun getDayPassEndTime(time: Long): Long {
        for (pelveZoPpvItem in pelveZoPpvItems) {
            val startTime = pelveZoPpvItem.startTime
            val endTime = pelveZoPpvItem.endTime
            // Start is inclusive and end exclusive, so for window 100..200, time 200 misses it; on
            // overlap the first listed window wins.
            if (startTime <= time && time < endTime) {
                return endTime
            }
        }
        return 0
    }
}
