/*
 * Builds random alphanumeric strings and converts ISO 8601 duration text to milliseconds.
 */
package com.ralrevex.orionandroid.extensions

import com.ralrevex.orionandroid.extensions.util.formatter.DatatypeFactoryImpl
import java.util.Calendar
import kotlin.random.Random

fun getRandomString(length: Int): String {
    // 62 candidate characters: lowercase, uppercase and digits.
    val allowedChars = listOf('a'..'z', 'A'..'Z', '0'..'9').flatten().joinToString("")

    // A length of zero or less gives an empty range and so an empty string.
    return (1..length)
            .map { Random.nextInt(allowedChars.length) }
            .asSequence()
            .map(allowedChars::get)
            .joinToString("")
}

@JvmOverloads
fun String?.convertIso8601toMillis(fallbackValue: Long = 0):Long {
    // The duration is measured from the current time as its start instant. Null or empty input
    // returns fallbackValue.
    return if (this.isNullOrEmpty()) fallbackValue else DatatypeFactoryImpl().newDuration(this).getTimeInMillis(Calendar.getInstance());
}
