package core;

/**
 * Told once how scheduling an event ended: onComplete(null) on success, or the exception that
 * stopped it.
 */
public interface CastSession {
    void onComplete(Exception error);
}
