package app.cast;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;

import java.util.Locale;

/**
 * The CastLogger is a helper for logging messages with a unified Tag.
 */
public class CastLogger {
    @RecentlyNonNull
    public final String tag;
    public String tagPrefix;
    public final boolean loggable;

    /**
     * Constructs a new CastLogger with the specified Log Tag.
     *
     * @param tagToUse the Tag; tags longer than 23 chars are never logged
     */
    public CastLogger(@RecentlyNonNull String tagToUse) {
        g9.i_2.L(tagToUse, "The log tag cannot be null or empty.");
        tag = tagToUse;
        // Longer tags never reach Log.isLoggable, which rejects tags over 23 characters on older
        // Android versions.
        loggable = tagToUse.length() <= 23;
    }

    /**
     * Expose to allow outsiders to decide whether it's worth formatting the log.
     *
     * @return true if logging is loggable, false otherwise.
     */
    public final boolean isLoggable() {
        // 3 is Log.DEBUG.
        return loggable && Log.isLoggable(tag, 3);
    }

    public void log(@RecentlyNonNull String message, @RecentlyNonNull Object... args) {
        if (!isLoggable()) {
            return;
        }

        formatMessage(message, args);
    }

    @RecentlyNonNull
    public final String formatMessage(@RecentlyNonNull String message, @RecentlyNonNull Object... args) {
        // With no args the message is used verbatim, so a literal % needs no escaping. Formatting
        // uses Locale.ROOT.
        if (args.length != 0) {
            message = String.format(Locale.ROOT, message, args);
        }

        // A null or empty prefix adds nothing. Otherwise it is prepended with no separator.
        if (!TextUtils.isEmpty(tagPrefix)) {
            String prefix = String.valueOf(this.tagPrefix);
            return prefix.concat(String.valueOf(message));
        } else {
            return message;
        }
    }
}
