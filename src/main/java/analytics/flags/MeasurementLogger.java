package analytics.flags;

import android.util.Log;

/**
 * Log channels of the measurement components, one per level.
 */
public class MeasurementLogger {
    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel warn = new Channel(Log.WARN);
    public final Channel error = new Channel(Log.ERROR);

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "Measurement", message);
        }

        public void log(String message, Object arg) {
            log(message + ": " + arg);
        }
    }
}
