package app.model.replay;

/**
 * What a settings request names (the app's ids and versions); the settings loader only keeps it.
 */
public class ToggleProvider {
}
