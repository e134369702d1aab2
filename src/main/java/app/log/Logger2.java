/*
 * Wraps android.util.Log with a fixed tag and a bracketed prefix built from the constructor's
 * strings. The constructor calls Log.isLoggable once and caches the lowest enabled level.
 * logVerbose checks that level on each call, while logInfo always writes.
 */
package app.log;

import android.util.Log;

import androidx.annotation.RecentlyNonNull;

import java.util.Locale;

import app.log.tag.SanitizedTag;
import app.util.text.StringHelper;

public
class Logger2 {

    public final String tag;
    public final String argsSummary;
    public final int logLevel;

    public
    Logger2(@RecentlyNonNull String tag, @RecentlyNonNull String... args) {
        if (args.length == 0) {
            this.argsSummary = "";
        } else {
            StringBuilder sb = StringHelper.newBuilderWithChar('[');

            for (String arg : args) {
                // The builder starts after the opening bracket, so a length above 1 means
                // something was appended. For ("a","b") the result is "[a,b] ". An empty first
                // string leaves the length at 1, so no comma goes before the next one.
                if (sb.length() > 1) {
                    sb.append(",");
                }

                sb.append(arg);
            }

            this.argsSummary = sb.append(']').append(' ').toString();
        }

        this.tag = tag;
        new SanitizedTag(tag);

        int minLevel = 2;

        // Tries levels 2 (VERBOSE) through 7 (ASSERT) in turn. If none is loggable, the loop ends
        // with 8.
        while (minLevel <= 7 && !Log.isLoggable(tag, minLevel)) {
            ++minLevel;
        }

        this.logLevel = minLevel;
    }

    public void logInfo(@RecentlyNonNull String format, Object... args) {
        // Formats only when arguments are given, so a message with a literal percent sign and no
        // arguments is logged as it is.
        if (args.length > 0) {
            format = String.format(Locale.US, format, args);
        }

        Log.i(tag, argsSummary.concat(format));
    }

    public void logVerbose(@RecentlyNonNull String format, Object... args) {
        // Logs only when VERBOSE or DEBUG was enabled at construction, and then at debug level.
        if (logLevel <= 3) {
            if (args.length > 0) {
                format = String.format(Locale.US, format, args);
            }

            Log.d(tag, argsSummary.concat(format));
        }

    }
}
