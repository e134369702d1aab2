package app.player.adaptive;

/**
 * ExoPlayer's ExoTrackSelection under the app's short name: the tracks chosen for one renderer.
 */
public interface h {
}
