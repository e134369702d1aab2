/*
 * Immutable holder of one enabled flag, exposed through ReplaySettings.
 */
package app.model.replay;

public class ToggleState {
    public final boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }
}
