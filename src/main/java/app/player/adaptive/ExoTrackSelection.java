package app.player.adaptive;

/**
 * The app's copy of ExoPlayer's ExoTrackSelection: the tracks chosen for one renderer.
 */
public interface ExoTrackSelection {
}
