package recording.input;

/**
 * The tracking bundle a playback or promotion event is reported with: implemented by the
 * linear, VOD, player, push and promotion tracking bundles; the tracker tells them apart by type.
 */
public interface PlaybackRequest {
}
