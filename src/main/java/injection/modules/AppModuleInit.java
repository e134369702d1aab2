package injection.modules;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import mqtt.subscription.MqttComponents;
import mqtt2.ConnectionManager;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import di.Module;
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
        invoke((Module) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Module $this$module) {
        PlaybackEngineDefinition playbackEngineDefinition = PlaybackEngineDefinition.INSTANCE;
        Kind this_$iv = Kind.Single;
        BeanDefinition beanDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(BoxListenerRegistry.class));
        beanDefinition.setDefinition(playbackEngineDefinition);
        beanDefinition.setKind(this_$iv);
        BeanDefinition $this$single$iv = beanDefinition;
        // Options(false, false) means the single is not created at start and may not override.
        // Declaring the same type again is therefore rejected.
        $this$module.declareDefinition($this$single$iv, new Options(false, false));
        EuEngineDefinition euEngineDefinition = EuEngineDefinition.INSTANCE;
        Kind this_$iv2 = Kind.Single;
        BeanDefinition beanDefinition2 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(Placeholder.class));
        beanDefinition2.setDefinition(euEngineDefinition);
        beanDefinition2.setKind(this_$iv2);
        BeanDefinition $this$single$iv2 = beanDefinition2;
        $this$module.declareDefinition($this$single$iv2, new Options(false, false));
        // MqttComponents can be declared before MqttSession, which it depends on, because singles
        // are created only on first lookup. Declaration order does not constrain dependencies.
        MoviesRepositoryDefinition moviesRepositoryDefinition = MoviesRepositoryDefinition.INSTANCE;
        Kind this_$iv3 = Kind.Single;
        BeanDefinition beanDefinition3 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(MqttComponents.class));
        beanDefinition3.setDefinition(moviesRepositoryDefinition);
        beanDefinition3.setKind(this_$iv3);
        BeanDefinition $this$single$iv3 = beanDefinition3;
        $this$module.declareDefinition($this$single$iv3, new Options(false, false));
        DownloadManagerDefinition downloadManagerDefinition = DownloadManagerDefinition.INSTANCE;
        Kind this_$iv4 = Kind.Single;
        BeanDefinition beanDefinition4 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(MqttSession.class));
        beanDefinition4.setDefinition(downloadManagerDefinition);
        beanDefinition4.setKind(this_$iv4);
        BeanDefinition $this$single$iv4 = beanDefinition4;
        $this$module.declareDefinition($this$single$iv4, new Options(false, false));
        SeriesServiceDefinition seriesServiceDefinition = SeriesServiceDefinition.INSTANCE;
        Kind this_$iv5 = Kind.Single;
        BeanDefinition beanDefinition5 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ConnectionManager.class));
        beanDefinition5.setDefinition(seriesServiceDefinition);
        beanDefinition5.setKind(this_$iv5);
        BeanDefinition $this$single$iv5 = beanDefinition5;
        $this$module.declareDefinition($this$single$iv5, new Options(false, false));
    }
}
