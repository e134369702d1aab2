package app.companion4;

/**
 * The navigation menu's listener: the main activity hands itself to the menu through
 * PlayerBaseActivity.setLayoutArgs, and the menu shows the layouts it picks through it.
 */
public interface PlaybackEventListener {
}
