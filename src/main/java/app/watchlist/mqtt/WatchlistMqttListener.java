/*
 * Handles watchlist MQTT messages for a WatchlistMqttSubscription. It decodes the JSON payload
 * into a WatchlistRequest. When the message is a watchlist update from another client that matches
 * the active profile's watchlist, it tells the TvPushCallback that the watchlist changed. The
 * subscription creates one listener with its session, profile manager, player controller and
 * callback, and the listener reads the subscription's capabilities and Gson through its reference
 * to it.
 */
package app.watchlist.mqtt;

import mqtt.MessageHandler;

import kotlin.jvm.internal.Intrinsics;
import session.MqttSession;
import app.profiles2.ProfileManager;
import app.player.mode.PlayerController;
import app.remote3.TvPushCallback;
import app.remote3.WatchlistKind;
import app.watchlist2.WatchlistRequest;
import com.google.gson.internal.Primitives;

public final class WatchlistMqttListener implements MessageHandler {

    public final WatchlistMqttSubscription subscription;

    public final MqttSession mqttClientProvider;

    public final ProfileManager activeTeltaRelHolder;

    public final PlayerController watchListMapHolder;

    public final TvPushCallback modelEditor;

    public WatchlistMqttListener(WatchlistMqttSubscription subscription, MqttSession session, ProfileManager manager, PlayerController controller, TvPushCallback callback) {
        this.subscription = subscription;
        this.mqttClientProvider = session;
        this.activeTeltaRelHolder = manager;
        this.watchListMapHolder = controller;
        this.modelEditor = callback;
    }

    @Override
    public final void onMessage(String str, boolean z) {
        WatchlistMqttSubscription watchlistMqttSubscription = subscription;
        MqttSession session = mqttClientProvider;
        ProfileManager manager = activeTeltaRelHolder;
        PlayerController controller = watchListMapHolder;
        TvPushCallback callback = modelEditor;
        Intrinsics.checkNotNullParameter(watchlistMqttSubscription, "this$0");
        Intrinsics.checkNotNullParameter(session, "$mqttClientProvider");
        Intrinsics.checkNotNullParameter(manager, "$activeTeltaRelHolder");
        Intrinsics.checkNotNullParameter(controller, "$watchListMapHolder");
        Intrinsics.checkNotNullParameter(callback, "$modelEditor");
        Intrinsics.checkNotNullParameter(str, "message");
        Object fromJson = watchlistMqttSubscription.mqttClientProvider.getGson().fromJson(str, WatchlistRequest.class);
        // Primitives.wrap returns a non-primitive class unchanged, so this cast only confirms the
        // type.
        Class javaClass = Primitives.wrap(WatchlistRequest.class);
        Object cast = javaClass.cast(fromJson);
        // A payload that Gson decodes to null makes this check throw, so that message is not
        // handled.
        Intrinsics.checkNotNullExpressionValue(cast, "mqttClientProvider.gson.fromJson(payload, WatchlistMqttResponse::class.java)");
        WatchlistRequest watchlistResponse = (WatchlistRequest) cast;
        if (watchlistMqttSubscription.appConfig.getContentCapabilities().isWatchlistEnabled() && Intrinsics.areEqual(watchlistResponse.getAction(), "getWatchlistUpdate")) {
            String source = watchlistResponse.getSource();
            // Messages whose source equals this session's client id are ignored.
            if (!Intrinsics.areEqual(source, session.getClientId())) {
                String activeProfileId = manager.getActiveProfileId();
                // With no active profile there is no watchlist to compare against, so the message
                // is dropped.
                if (activeProfileId == null) {
                    return;
                }
                // The change is signalled only when the watchlist id resolved for the active
                // profile equals the one in the message.
                if (Intrinsics.areEqual(controller.resolveUrl(activeProfileId), watchlistResponse.getWatchlistId())) {
                    callback.onWatchlistChanged(WatchlistKind.WATCHLIST);
                }
            }
        }
    }
}
