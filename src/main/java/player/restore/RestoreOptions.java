/*
 * Holds a single enabled flag and renders itself to JSON through the serializer returned by the
 * given provider.
 */
package player.restore;

import provider2.Provider2;

public class RestoreOptions {
    public boolean enabled;

    public RestoreOptions() {
    }

    public String serializeWith(Provider2 provider) {
        return (provider.get()).toJson(this);
    }

    // the int argument is not used
    public RestoreOptions(int flags, boolean enabled) {
        this.enabled = enabled;
    }
}
