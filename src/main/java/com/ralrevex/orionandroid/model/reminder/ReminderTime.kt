package com.ralrevex.orionandroid.model.reminder

/**
 * The lead times a reminder can be set with, in minutes before the program starts.
 */
enum class ReminderTime(val timeBefore: Long) {
    BEFORE_0(0),
    BEFORE_5(5),
    BEFORE_15(15),
    BEFORE_30(30),
    BEFORE_60(60)
}
