/*
 * Read access to a replay counter and an enabled toggle.
 */
package app.model.replay;

public interface ReplaySettings {

    Counter getCounter();

    ToggleState getToggle();

}
