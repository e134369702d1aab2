/*
 * Date helpers that shift a copy of a Calendar by whole days, or overwrite its time-of-day fields
 * in place.
 */
package com.ralrevex.orionandroid.extensions

import java.util.Calendar

/**
 * Works on a clone, so the receiver is unchanged; for example, Jan 31 plus 1 gives Feb 1.
 */
fun Calendar.calculateDate(difference: Int): Calendar = (clone() as Calendar).apply {
    add(Calendar.DATE, difference)
}

fun Calendar.setDayTime(
        hourOfDay: Int = 0,
        minute: Int = 0,
        second: Int = 0,
        milliSecond: Int = 0
) {
    set(Calendar.HOUR_OF_DAY, hourOfDay)
    set(Calendar.MINUTE, minute)
    set(Calendar.SECOND, second)
    set(Calendar.MILLISECOND, milliSecond)
}

fun Calendar.resetToStartOfDay() {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

fun Calendar.setStartHour() {
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

fun Calendar.dayOfTheYear(): Int = get(Calendar.DAY_OF_YEAR)
