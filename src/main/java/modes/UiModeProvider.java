package modes;

/**
 * Tells whether the app runs in TV (leanback) mode. The EPG grid does not mark a selected listing
 * in TV mode.
 */
public interface UiModeProvider {
    boolean isTvMode();
}
