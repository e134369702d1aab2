package app.playback;

import app.settings.SettingsStore;
import org.koin.core.qualifier.Qualifier;

/**
 * invoke() looks up SettingsStore through the given scope. The qualifier and parameters are not
 * kept.
 */
public final class WatchConfigProvider extends rf0.Lambda implements qf0.a {
    public final ih0.a $this_inject;

    public WatchConfigProvider(ih0.a scope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.$this_inject = scope;
    }

    @Override
    public final Object invoke() {
        return this.$this_inject.Z(rf0.Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null);
    }
}
