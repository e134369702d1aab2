/*
 * Parses an HH:MM:SS.mmm time into hour, minute, second and millisecond fields, and converts the
 * whole to one count in a chosen TimeUnit. If no match is found, every field stays null, and
 * convertTo then throws NullPointerException when unboxing.
 */
package app.thumbnails;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Timestamp2 {

    public Long hours;
    public Long minutes;
    public Long seconds;
    public Long millis;

    public Timestamp2(String timestamp) {
        Pattern thumbPattern = Pattern.compile("([01]?[0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])\\.([0-9][0-9][0-9])");
        Matcher matcher = thumbPattern.matcher(timestamp);
        // Expected format: HH:MM:SS.mmm
        if (matcher.find()) {
            // The fields are read from the matched groups, so the hour may have one or two
            // digits and the time may appear anywhere in the input.
            hours = Long.parseLong(matcher.group(1));
            minutes = Long.parseLong(matcher.group(2));
            seconds = Long.parseLong(matcher.group(3));
            millis = Long.parseLong(matcher.group(4));
        }
    }

    /**
     * Inclusive at both ends: with a start of 00:00:05.000 and an end of 00:00:10.000, both 5000
     * and 10000 return true.
     */
    public static boolean isBetween(Long millis, Timestamp2 startTime, Timestamp2 endTime) {
        return millis >= startTime.convertTo(TimeUnit.MILLISECONDS) && millis <= endTime.convertTo(TimeUnit.MILLISECONDS);
    }

    /**
     * Units other than the four handled throw IllegalArgumentException.
     */
    public Long convertTo(TimeUnit timeUnit) {
        long timeMillis = 0l;
        // Each field is converted to the target unit and summed, and smaller units truncate. For
        // example, 01:02:03.456 gives 456 + 3000 + 120000 + 3600000 = 3723456 ms, or 0 + 3 + 120 +
        // 3600 = 3723 in SECONDS.
        if (TimeUnit.MILLISECONDS == timeUnit) {
            timeMillis += millis;
            timeMillis += TimeUnit.SECONDS.toMillis(seconds);
            timeMillis += TimeUnit.MINUTES.toMillis(minutes);
            timeMillis += TimeUnit.HOURS.toMillis(hours);
        } else if (TimeUnit.SECONDS == timeUnit) {
            timeMillis += TimeUnit.MILLISECONDS.toSeconds(millis);
            timeMillis += seconds;
            timeMillis += TimeUnit.MINUTES.toSeconds(minutes);
            timeMillis += TimeUnit.HOURS.toSeconds(hours);
        } else if (TimeUnit.MINUTES == timeUnit) {
            timeMillis += TimeUnit.MILLISECONDS.toMinutes(seconds);
            timeMillis += TimeUnit.SECONDS.toMinutes(seconds);
            timeMillis += minutes;
            timeMillis += TimeUnit.HOURS.toMinutes(hours);
        } else if (TimeUnit.HOURS == timeUnit) {
            timeMillis += TimeUnit.MILLISECONDS.toHours(seconds);
            timeMillis += TimeUnit.SECONDS.toHours(seconds);
            timeMillis += TimeUnit.MINUTES.toHours(minutes);
            timeMillis += hours;
        } else {
            throw new IllegalArgumentException("Unsupported TimeUnit");
        }
        return timeMillis;
    }
}
