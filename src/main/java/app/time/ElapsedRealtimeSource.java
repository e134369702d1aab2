package app.time;

import android.os.SystemClock;

/**
 * Implementation of {@link TimeSource} returning {@link SystemClock#elapsedRealtime()}.
 * This time source is monotonic, so it is good for performing the time arithmetics and is not
 * affected by leaps in the wall clock.
 */
public class ElapsedRealtimeSource implements TimeSource {

    @Override
    public long nowMillis() {
        // Milliseconds since boot, sleep included; resets on reboot, so never mix with wall clock
        // values.
        return SystemClock.elapsedRealtime();
    }
}
