package app.cast;

/**
 * The pending result of one request on the media control channel, kept under the request's id
 * until the receiver answers it.
 */
public class MediaResult {
}
