package com.ralrevex.orionandroid.tracking.utils

import com.ralrevex.orionandroid.utils.ServerTimeUtils

/**
 * Where a programme stands against the server clock (times in milliseconds).
 */
fun isPast(endTime: Long): Boolean = endTime <= ServerTimeUtils.getServerTime()

fun isLive(startTime: Long, endTime: Long): Boolean {
    val now = ServerTimeUtils.getServerTime()
    return startTime <= now && now < endTime
}

fun isFuture(startTime: Long): Boolean = startTime > ServerTimeUtils.getServerTime()
