/*
 * Formats a count of seconds as localized text from StringCatalog labels. formatSeconds handles
 * values under a minute itself and passes longer ones to formatDuration, which splits them into
 * hours and minutes through formatPart. Leftover seconds are dropped.
 */
package app.format

import app.metrics.StringCatalog
import java.util.Locale

class DurationFormatter : zg0.d_2 {

    val strings: StringCatalog by lazy { getKoin().I.Z(StringCatalog::class, null, null) }


    fun formatSeconds(k: Long) =
        when {
            // Zero or negative input gives empty text.
            k <= 0 -> {
                ""
            }
            k < 60 -> {
                if (k == 0L) "" else "$k ${strings.durationSeconds.lowercase(Locale.getDefault())}"
            }
            else -> {
                formatDuration(k)
            }
        }


    fun formatDuration(k: Long, type: DisplayLength = DisplayLength.SHORT): String {
        // For 3725, hours are 1 and minutes are 125 / 60 = 2, so the result is "1 <hours> 2
        // <minutes>". The 5 leftover seconds are lost.
        val i = k / 3600L
        val i1 = k % 3600 / 60L

        // The space is added only when both parts are non-empty. For example, 3600 gives just "1
        // <hours>".
        val space = if(i!=0L && i1 != 0L) " " else ""

        val s = when {
            i == 0L -> ""
            type == DisplayLength.LONG -> "$i ${strings.hoursOne}"
            else -> "$i ${strings.durationHours}"
        }


        return "$s$space${formatPart(i1, type)}"
    }

    fun formatPart(k: Long, type: DisplayLength): String {
        return when {
            k == 0L -> ""
            type == DisplayLength.LONG -> "$k ${strings.minutesOne}"
            else -> "$k ${strings.durationMinutes.lowercase(Locale.getDefault())}"
        }
    }


    fun formatShort(k: Long) = formatDuration(k, DisplayLength.SHORT)
}
