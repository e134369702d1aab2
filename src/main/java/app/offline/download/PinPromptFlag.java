/*
 * Holds a mutable Toggleable flag that starts enabled until setEnabled changes it.
 */
package app.offline.download;

public final class PinPromptFlag implements Toggleable {
    public boolean enabled = true;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
