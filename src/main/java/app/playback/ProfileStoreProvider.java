package app.playback;

import app.cq5.ConfigProvider;
import org.koin.core.qualifier.Qualifier;

/**
 * invoke() looks up ConfigProvider through the given scope. The qualifier and parameters are not
 * kept.
 */
public final class ProfileStoreProvider extends rf0.Lambda implements qf0.a {
    public final ih0.a $this_inject;

    public ProfileStoreProvider(ih0.a scope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.$this_inject = scope;
    }

    @Override
    public final Object invoke() {
        return this.$this_inject.Z(rf0.Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
    }
}
