/*
 * A global stopwatch keyed by string: markStart records the wall-clock milliseconds, and
 * elapsedSince subtracts them from now.
 */
package timing;

import java.util.HashMap;
import java.util.Map;

public class TimingUtils {
    public static final Map<String, Long> timestamps = new HashMap<>();

    public TimingUtils() {}

    public static void markStart(String key) {
        timestamps.put(key, System.currentTimeMillis());
    }

    public static long elapsedSince(String key) {
        // A key never marked gives null, and unboxing it throws NullPointerException.
        return System.currentTimeMillis() - timestamps.get(key);
    }
}
