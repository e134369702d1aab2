package app.time;

/**
 * Implementation of {@link TimeSource} returning the device wall clock values.
 * This time source always returns the system time. The value constantly progresses even when the
 * device is asleep, but sometimes this value may leap for arbitrary amounts of time due to time zone
 * changes or other adjustments to the wall clock time done manually by the users or fetched
 * automatically by a network source.
 */
public class WallClockSource implements TimeSource {

    @Override
    public long nowMillis() {
        // Milliseconds since the Unix epoch in UTC; use it for absolute timestamps, not for
        // measuring intervals.
        return System.currentTimeMillis();
    }
}
