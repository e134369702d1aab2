/*
 * Builds the MqttComponents that AppModuleInit registers under its own key, gathering thirteen
 * collaborators from the Koin scope and passing them to one constructor. Two of them, MqttSession
 * and BoxListenerRegistry, come from definitions in this same module. The rest must be declared
 * elsewhere in the scope, or the scope's get fails when this lambda runs. SeriesServiceDefinition
 * in turn looks up the result.
 */
package injection.modules;

import app.playback.session.PlaybackSession;
import app.player.mode.PlayerController;
import app.profiles2.ProfileManager;
import app.profiles2.Refreshable;
import app.box.BoxListRepository;
import app.box.RemoteBoxService;
import app.cq.CqConfigRepository;
import app.feature.load.Loader;
import app.remote3.TvPushCallback;
import app.session5.AccountCapabilities;
import app.tracking5.PushTracker;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import mqtt.subscription.MqttComponents;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import playback.push.BoxListenerRegistry;
import session.MqttSession;

public final class MoviesRepositoryDefinition extends Lambda implements Function2 {
    public static final MoviesRepositoryDefinition INSTANCE = new MoviesRepositoryDefinition();

    public MoviesRepositoryDefinition() {
        super(2);
    }

    public final MqttComponents invoke(Scope koinScope, DefinitionParameters parameters) {
        // Fetch order here is free; each get has no qualifier and no parameters, and the
        // parameters argument is unused.
        AccountCapabilities accountCapabilities = (AccountCapabilities) koinScope.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null);
        // Resolved through the MqttSession key, which DownloadManagerDefinition serves with an
        // MqttSessionImpl.
        MqttSession mqttSession = (MqttSession) koinScope.get(Reflection.getOrCreateKotlinClass(MqttSession.class), null, null);
        BoxListRepository boxListRepository = (BoxListRepository) koinScope.get(Reflection.getOrCreateKotlinClass(BoxListRepository.class), null, null);
        CqConfigRepository cqConfigRepository = (CqConfigRepository) koinScope.get(Reflection.getOrCreateKotlinClass(CqConfigRepository.class), null, null);
        RemoteBoxService remoteBoxService = (RemoteBoxService) koinScope.get(Reflection.getOrCreateKotlinClass(RemoteBoxService.class), null, null);
        Loader loader = (Loader) koinScope.get(Reflection.getOrCreateKotlinClass(Loader.class), null, null);
        // Comes from the single PlaybackEngineDefinition, so the components share one registry
        // instance with anything else resolving that key.
        BoxListenerRegistry boxListenerRegistry = (BoxListenerRegistry) koinScope.get(Reflection.getOrCreateKotlinClass(BoxListenerRegistry.class), null, null);
        PushTracker pushTracker = (PushTracker) koinScope.get(Reflection.getOrCreateKotlinClass(PushTracker.class), null, null);
        Refreshable refreshable = (Refreshable) koinScope.get(Reflection.getOrCreateKotlinClass(Refreshable.class), null, null);
        ProfileManager profileManager = (ProfileManager) koinScope.get(Reflection.getOrCreateKotlinClass(ProfileManager.class), null, null);
        PlayerController playerController = (PlayerController) koinScope.get(Reflection.getOrCreateKotlinClass(PlayerController.class), null, null);
        TvPushCallback tvPushCallback = (TvPushCallback) koinScope.get(Reflection.getOrCreateKotlinClass(TvPushCallback.class), null, null);
        PlaybackSession playbackSession = (PlaybackSession) koinScope.get(Reflection.getOrCreateKotlinClass(PlaybackSession.class), null, null);
        // Arguments follow the constructor's order, not the fetch order above, e.g. pushTracker is
        // second and mqttSession third; keep them aligned when adding a dependency.
        return new MqttComponents(accountCapabilities, pushTracker, mqttSession, cqConfigRepository, boxListRepository, loader, remoteBoxService, boxListenerRegistry, refreshable, profileManager, playerController, tvPushCallback, playbackSession);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return invoke((Scope) scope, (DefinitionParameters) parameters);
    }
}
