package app.cast.session;

/**
 * The Cast framework's SessionManagerListener under its short name, for sessions of type k.
 */
public interface m extends SessionManagerListener<k> {
}
