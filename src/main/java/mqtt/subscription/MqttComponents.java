/*
 * Builds the app's MQTT subscribers from the injected services and collects all of them in one set
 * of MqttRefreshable objects. Six of the eight take the MqttSession directly. The personalization
 * subscriber is built first because the next two take it instead of the session. Four of the
 * created objects are also exposed in public fields under their interface types, and all of the
 * work happens in the constructor.
 */
package mqtt.subscription;

import java.util.HashSet;
import java.util.Set;

import app.box.BoxListRepository;
import app.box.RemoteBoxService;
import app.cq.CqConfigRepository;
import app.device2.DeviceController;
import app.entitlements.EntitlementsMqttClient;
import app.feature.load.Loader;
import app.mqtt2.MqttEventManager;
import app.mqtt2.MqttEventSubscriber;
import app.personalization2.PersonalizationSubscriber;
import app.personalization2.PersonalizationSubscriberImpl;
import app.playback.session.PlaybackSession;
import app.player.mode.PlayerController;
import app.profiles2.ProfileManager;
import app.profiles2.Refreshable;
import app.recordings2.LdvrRemoteApi;
import app.recordings2.LdvrRemoteManager;
import app.remote3.TvPushCallback;
import app.session5.AccountCapabilities;
import app.tracking5.PushTracker;
import app.watchlist.mqtt.WatchlistMqttSubscription;
import kotlin.jvm.internal.Intrinsics;
import playback.push.BoxListenerRegistry;
import playback.push.EosBoxClient;
import playback.push.EosBoxClientApi;
import session.MqttSession;
import teltarel.TeltaRelSubscriber;

public final class MqttComponents {
    public final PersonalizationSubscriber mqttHandler;
    public final MqttEventSubscriber deviceHandler;
    public final EosBoxClientApi pushTracker;
    public final LdvrRemoteApi boxHandler;
    /**
     * Holds the eight objects created below; as a HashSet it keeps no order, so anything walking
     * it, for example to call refresh, cannot rely on construction order.
     */
    public final Set<MqttRefreshable> components;

    public MqttComponents(AccountCapabilities appConfig, PushTracker pushTrackerService, MqttSession mqttClientProvider, CqConfigRepository configRepository, BoxListRepository boxesViewModelFactory, Loader recommendationViewModelFactory, RemoteBoxService boxProvider, BoxListenerRegistry eosBoxListeners, Refreshable ralriTecRepository, ProfileManager activeTeltaRelHolder, PlayerController watchListMapHolder, TvPushCallback modelEditor, PlaybackSession channelsRepository) {
        // Each check throws as soon as an argument is null, before any subscriber is built.
        Intrinsics.checkNotNullParameter(appConfig, "appConfig");
        Intrinsics.checkNotNullParameter(pushTrackerService, "pushTrackerService");
        Intrinsics.checkNotNullParameter(mqttClientProvider, "mqttClientProvider");
        Intrinsics.checkNotNullParameter(configRepository, "configRepository");
        Intrinsics.checkNotNullParameter(boxesViewModelFactory, "boxesViewModelFactory");
        Intrinsics.checkNotNullParameter(recommendationViewModelFactory, "recommendationViewModelFactory");
        Intrinsics.checkNotNullParameter(boxProvider, "boxProvider");
        Intrinsics.checkNotNullParameter(eosBoxListeners, "eosBoxListeners");
        Intrinsics.checkNotNullParameter(ralriTecRepository, "ralriTecRepository");
        Intrinsics.checkNotNullParameter(activeTeltaRelHolder, "activeTeltaRelHolder");
        Intrinsics.checkNotNullParameter(watchListMapHolder, "watchListMapHolder");
        Intrinsics.checkNotNullParameter(modelEditor, "modelEditor");
        Intrinsics.checkNotNullParameter(channelsRepository, "channelsRepository");
        components = new HashSet<>();
        PersonalizationSubscriberImpl personalizationHandler = new PersonalizationSubscriberImpl(mqttClientProvider);
        components.add(personalizationHandler);
        // Must be assigned before the next two lines read mqttHandler; Java rejects reading a
        // final field before the constructor assigns it.
        this.mqttHandler = personalizationHandler;
        // These two receive the personalization subscriber rather than the session, so they depend
        // on it being built first.
        components.add(new TeltaRelSubscriber(mqttHandler, configRepository, ralriTecRepository));
        components.add(new DeviceController(mqttHandler, boxesViewModelFactory));
        components.add(new WatchlistMqttSubscription(appConfig, mqttClientProvider, activeTeltaRelHolder, watchListMapHolder, modelEditor));

        // The same box client instance both joins the set and is exposed as pushTracker.
        EosBoxClient eosBoxClient = new EosBoxClient(mqttClientProvider, pushTrackerService, boxProvider, eosBoxListeners);
        components.add(eosBoxClient);
        this.pushTracker = eosBoxClient;

        // Exposed as deviceHandler; DeviceController itself is reachable only through the set.
        MqttEventManager eventManager = new MqttEventManager(mqttClientProvider);
        components.add(eventManager);
        this.deviceHandler = eventManager;

        // Exposed as boxHandler; shares boxProvider with the box client and activeTeltaRelHolder
        // with the watchlist subscription.
        LdvrRemoteManager remoteManager = new LdvrRemoteManager(boxProvider, activeTeltaRelHolder, mqttClientProvider);
        components.add(remoteManager);
        this.boxHandler = remoteManager;

        components.add(new EntitlementsMqttClient(mqttClientProvider, configRepository, recommendationViewModelFactory, channelsRepository));
    }
}
