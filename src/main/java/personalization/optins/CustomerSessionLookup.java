package personalization.optins;

import app.settings.SettingsStore;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;

/**
 * Resolves SettingsStore from the given scope on every invoke. typeKey and function0 are not kept.
 */
public final class CustomerSessionLookup extends k implements qf0.a {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return this.scope.Z(x_2.V(SettingsStore.class), null, null);
    }

    public CustomerSessionLookup(ih0.a koinScope, Qualifier typeKey, qf0.a function0) {
        super(0);
        this.scope = koinScope;
    }
}
