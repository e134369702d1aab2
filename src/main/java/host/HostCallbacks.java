package host;

/**
 * An activity that hosts a content fragment and redraws its toolbar when the fragment asks
 * (WelcomeFragment, once its view is created).
 */
public interface HostCallbacks {

    void refreshToolbar();
}
