/*
 * Builds the MqttConnectionManager that AppModuleInit registers under the ConnectionManager key.
 * It takes the Android application from the scope plus five collaborators: MqttSession,
 * MqttComponents and Placeholder from definitions in this module, and ConfigProvider and
 * AccountCapabilities from elsewhere in the scope.
 */
package injection.modules;

import app.cq5.ConfigProvider;
import app.movies.stub.Placeholder;
import app.session5.AccountCapabilities;
import app.util2.AppUtils;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import mqtt.subscription.MqttComponents;
import mqtt2.MqttConnectionManager;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import session.MqttSession;

public final class SeriesServiceDefinition extends Lambda implements Function2 {
    public static final SeriesServiceDefinition INSTANCE = new SeriesServiceDefinition();

    public SeriesServiceDefinition() {
        super(2);
    }

    public final MqttConnectionManager invoke(Scope koinScope, DefinitionParameters parameters) {
        // Resolving MqttComponents here builds it through MoviesRepositoryDefinition if it does
        // not exist yet, which pulls its thirteen dependencies; a missing one fails this call too.
        return new MqttConnectionManager(AppUtils.getAndroidApplication(koinScope), (MqttSession) koinScope.get(Reflection.getOrCreateKotlinClass(MqttSession.class), null, null), (MqttComponents) koinScope.get(Reflection.getOrCreateKotlinClass(MqttComponents.class), null, null), (Placeholder) koinScope.get(Reflection.getOrCreateKotlinClass(Placeholder.class), null, null), (ConfigProvider) koinScope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null), (AccountCapabilities) koinScope.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return invoke((Scope) scope, (DefinitionParameters) parameters);
    }
}
