/*
 * A logging Filter with a fixed answer: every record passes when enabled is true at construction,
 * and none passes otherwise.
 */
package app.logging2;

import java.util.logging.Filter;
import java.util.logging.LogRecord;

public class ToggleLogFilter implements Filter {

    public final boolean enabled;

    public ToggleLogFilter(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isLoggable(LogRecord record) {
        return enabled;
    }

}
