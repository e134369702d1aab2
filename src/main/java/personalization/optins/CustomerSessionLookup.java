/*
 * Each time invoke runs, fetches the SettingsStore from the Koin scope given at construction.
 * PersonalizationCustomerReader wraps it with AppUtils.lazyValue and reads the store region
 * through it.
 */
package personalization.optins;

import app.settings.SettingsStore;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class CustomerSessionLookup extends k implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return this.scope.Z(x_2.V(SettingsStore.class), null, null);
    }

    public CustomerSessionLookup(ih0.a koinScope, Qualifier typeKey, Function0 function0) {
        super(0);
        this.scope = koinScope;
    }
}
