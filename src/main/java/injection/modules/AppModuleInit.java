/*
 * Supplies the declarations for the module built in AppModules: invoke registers five definitions
 * on the receiver, each pairing a class key with one Definition lambda from this package.
 * BoxListenerRegistry, Placeholder, MqttSession and MqttComponents are also looked up by other
 * definitions here, so those lookups resolve within this module.
 */
package injection.modules;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import mqtt.subscription.MqttComponents;
import mqtt2.ConnectionManager;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import playback.push.BoxListenerRegistry;
import app.movies.stub.Placeholder;
import session.MqttSession;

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
        PlaybackEngineDefinition playbackEngineDefinition = PlaybackEngineDefinition.INSTANCE;
        Kind this_$iv = Kind.Single;
        // Kind.Single with both Options flags false; every entry below uses the same settings and
        // differs only in key and lambda.
        $this$module.declareDefinition(Reflection.getOrCreateKotlinClass(BoxListenerRegistry.class), playbackEngineDefinition, this_$iv, new Options(false, false));
        EuEngineDefinition euEngineDefinition = EuEngineDefinition.INSTANCE;
        Kind this_$iv2 = Kind.Single;
        $this$module.declareDefinition(Reflection.getOrCreateKotlinClass(Placeholder.class), euEngineDefinition, this_$iv2, new Options(false, false));
        MoviesRepositoryDefinition moviesRepositoryDefinition = MoviesRepositoryDefinition.INSTANCE;
        Kind this_$iv3 = Kind.Single;
        $this$module.declareDefinition(Reflection.getOrCreateKotlinClass(MqttComponents.class), moviesRepositoryDefinition, this_$iv3, new Options(false, false));
        DownloadManagerDefinition downloadManagerDefinition = DownloadManagerDefinition.INSTANCE;
        Kind this_$iv4 = Kind.Single;
        // The key is the type callers ask for: a request for MqttSession gets the MqttSessionImpl
        // that DownloadManagerDefinition builds, and ConnectionManager likewise gets an
        // MqttConnectionManager.
        $this$module.declareDefinition(Reflection.getOrCreateKotlinClass(MqttSession.class), downloadManagerDefinition, this_$iv4, new Options(false, false));
        SeriesServiceDefinition seriesServiceDefinition = SeriesServiceDefinition.INSTANCE;
        Kind this_$iv5 = Kind.Single;
        $this$module.declareDefinition(Reflection.getOrCreateKotlinClass(ConnectionManager.class), seriesServiceDefinition, this_$iv5, new Options(false, false));
    }
}
