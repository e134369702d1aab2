package app.cast;

/**
 * Told when a request on the media control channel fails: its id, the status code and any custom
 * data the receiver sent.
 */
public interface MediaCallback {
    void onError(long requestId, int statusCode, Object customData);
}
