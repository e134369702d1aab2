/*
 * Builds the MqttSessionImpl that AppModuleInit registers under the MqttSession key, taking its
 * SettingsStore and Customer from the Koin scope.
 */
package injection.modules;

import app.session.Customer;
import app.settings.SettingsStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import session.MqttSessionImpl;

public final class DownloadManagerDefinition extends Lambda implements Function2 {
    public static final DownloadManagerDefinition INSTANCE = new DownloadManagerDefinition();

    public DownloadManagerDefinition() {
        super(2);
    }

    public final MqttSessionImpl invoke(Scope koinScope, DefinitionParameters parameters) {
        // Each get passes no qualifier and no parameters, and the parameters argument is not used,
        // so every instance is built the same way.
        return new MqttSessionImpl((SettingsStore) koinScope.get(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null), (Customer) koinScope.get(Reflection.getOrCreateKotlinClass(Customer.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return invoke((Scope) scope, (DefinitionParameters) parameters);
    }
}
