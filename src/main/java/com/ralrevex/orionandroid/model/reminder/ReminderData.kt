/*
 * Plain holder for one scheduled reminder's program, channel, time and reminder-offset values.
 */
package com.ralrevex.orionandroid.model.reminder

data class ReminderData(
    val id: Long,
    val listingId: String,
    val stationId: String,
    val programName: String,
    val channelName: String,
    val startTime: Long,
    val endTime: Long,
    val programUri: String,
    val reminderBefore: Int
)
