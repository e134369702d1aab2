package injection.modules;

import java.util.Collections;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import mqtt.subscription.MqttComponents;
import mqtt2.ConnectionManager;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Callbacks;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.scope.ScopeDefinition;
import playback.push.BoxListenerRegistry;
import app.movies.stub.Placeholder;
import session.MqttSession;

/**
 * Declares five singles. Each is keyed by the class passed to BeanDefinition, not by the factory's
 * return type: MqttSessionImpl is bound as MqttSession and MqttConnectionManager as
 * ConnectionManager.
 */
public final class AppModuleInit extends Lambda implements Function1 {
    public static final AppModuleInit INSTANCE = new AppModuleInit();

    public AppModuleInit() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((eh0.a) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(eh0.a $this$module) {
        // The definitions are koin-core's, saved in the root scope of the Module eh0.a wraps.
        ScopeDefinition root = $this$module.module.getRootScope();
        single(root, BoxListenerRegistry.class, PlaybackEngineDefinition.INSTANCE);
        single(root, Placeholder.class, EuEngineDefinition.INSTANCE);
        // MqttComponents can be declared before MqttSession, which it depends on, because singles
        // are created only on first lookup. Declaration order does not constrain dependencies.
        single(root, MqttComponents.class, MoviesRepositoryDefinition.INSTANCE);
        single(root, MqttSession.class, DownloadManagerDefinition.INSTANCE);
        single(root, ConnectionManager.class, SeriesServiceDefinition.INSTANCE);
    }

    // Options(false, false) means the single is not created at start and may not override.
    private static void single(ScopeDefinition root, Class<?> type, Function2 definition) {
        root.save(new BeanDefinition(root, Reflection.getOrCreateKotlinClass(type), null, definition, Kind.Single,
                Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()), false);
    }
}
