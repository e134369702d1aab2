package timed;

/**
 * Container for timestamped text content.
 */
public final class TimedText {

    /** Timestamp of the text entry. */
    public final long timestamp;
    /** Text content for the timestamp. */
    public final String text;

    /** Creates a new timed text container. */
    public TimedText(long timestamp, String text) {
        this.timestamp = timestamp;
        this.text = text;
    }
}
