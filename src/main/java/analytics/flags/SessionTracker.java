package analytics.flags;

/**
 * Keeps the current screen session and the one before it.
 */
public class SessionTracker {
    public ExposureSession current;
    public ExposureSession previous;

    /** The current session; with orPrevious, the previous one while none is current. */
    public ExposureSession getCurrentSession(boolean orPrevious) {
        return current == null && orPrevious ? previous : current;
    }
}
