package app.time;

/**
 * Represents a source of time.
 */
public interface TimeSource {

    /**
     * Returns the current time of this source in milliseconds.
     *
     * @return Current time.
     */
    long nowMillis();
}
