package app.fullscreen;

/**
 * Marks a fragment shown full screen over the content. The activity takes its arguments as the
 * screen arguments.
 */
public interface FullScreenFragment {
}
