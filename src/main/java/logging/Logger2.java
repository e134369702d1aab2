package logging;

import app.kotlin.internal.j;

public abstract class Logger2 {
    public LogLevel level;

    public Logger2(LogLevel level) {
        j.S(level, "level");
        this.level = level;
    }

    /**
     * Logs {@code msg} at {@code level}.
     */

    public abstract void log(LogLevel level, String msg);

    /**
     * info and debug call log directly, without consulting isLoggable.
     */
    public final void info(String msg) {
        j.S(msg, "msg");
        log(LogLevel.INFO, msg);
    }

    public final void debug(String msg) {
        j.S(msg, "msg");
        log(LogLevel.DEBUG, msg);
    }

    // True when lvl is at or above the configured level.
    public final boolean isLoggable(LogLevel lvl) {
        j.S(lvl, "lvl");
        // For example, a configured level of INFO logs INFO and ERROR but not DEBUG, since DEBUG
        // sorts first.
        return level.compareTo(lvl) <= 0;
    }
}
