/*
 * Logger fixed at ERROR level whose log method hands both arguments to j.S and records nothing.
 */
package logging;

import app.kotlin.internal.j;

public final class SilentErrorLogger extends Logger2 {
    public SilentErrorLogger() {
        super(LogLevel.ERROR);
    }

    @Override
    public void log(LogLevel level, String msg) {
        j.S(level, "level");
        j.S(msg, "msg");
    }
}
