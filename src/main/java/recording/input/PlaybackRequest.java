package recording.input;

/**
 * The common type of the tracking bundles (player, linear, VOD, push, promotion) that the
 * tracking calls take. It declares no members: receivers test for the concrete bundle type.
 */
public interface PlaybackRequest {
}
