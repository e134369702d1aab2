/*
 * Holds one serializable time window as start and end Long values.
 */
package com.ralrevex.orionandroid.model.pelvezo

import java.io.Serializable

data class PelveZoPpvItem(
    val startTime: Long,
    val endTime: Long
) : Serializable
